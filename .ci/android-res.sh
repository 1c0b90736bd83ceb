#!/bin/bash
# Android part of the build: unpacks the AARs that Maven copied to TARGET/aars, puts their classes in
# TARGET/classes, links src/main/res (and the AARs' res) with Debian's aapt into R and TARGET/resources.ap_,
# and writes the test_config.properties that points Robolectric at them.
#   android-res.sh TARGET          the build (run by Maven in generate-sources)
#   android-res.sh TARGET RDIR     R alone, into RDIR (the whole-tree check)
set -e
T=$(mkdir -p "$1" && cd "$1" && pwd)
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for aar in $(find "$T/aars" -name '*.aar'); do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then mkdir -p "$d" && (cd "$d" && jar xf "$aar"); fi
done
S=(-S "$BASE/src/main/res")
for lib in appcompat-v7 recyclerview-v7 coordinatorlayout support-media-compat support-compat; do
  S+=(-S "$(find "$T/aars" -type d -path "*/$lib/*" -name res | head -1)")
done
LINK=(package -f -m --auto-add-overlay --min-sdk-version 19 --target-sdk-version 28
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.mediacompat
  -M "$BASE/src/main/AndroidManifest.xml" "${S[@]}" -I "$FRAMEWORK")
if [ -n "$2" ]; then
  mkdir -p "$2" && aapt "${LINK[@]}" -J "$2"
  exit
fi
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for jar in $(find "$T/aars" -name classes.jar); do (cd "$T/classes" && jar xf "$jar" && rm -rf META-INF); done
aapt "${LINK[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.seldetia.se
PROPS
