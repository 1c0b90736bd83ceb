#!/bin/bash
# Whole-tree check: compiles every own source (src/main/java) and stubs/java together, against the build's class
# path and an R made from src/main/res, and prints the compile errors left, per file.
#   bash .ci/tree-check.sh            counts per file (full javac output in $OUT/errors)
#   bash .ci/tree-check.sh -v         the errors themselves
set -e
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -q -B initialize
OUT=${OUT:-$(mktemp -d)}
mkdir -p "$OUT/r" "$OUT/classes"
bash .ci/android-res.sh target "$OUT/r" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log"; exit 1; }
find src/main/java stubs/java "$OUT/r" -name '*.java' 2>/dev/null \
  | grep -v -e '^src/main/java/com/seldetia/se/R.java$' -e '^src/main/java/androidx/lifecycle/runtime/R.java$' > "$OUT/files"
CP=$(cat target/classpath.txt | tr ':' '\n' | grep -v '\.aar$' | tr '\n' ':')$(find target/aars -name classes.jar | tr '\n' ':')
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d "$OUT/classes" -cp "$CP" @"$OUT/files" > "$OUT/errors" 2>&1 || true
if [ "$1" = "-v" ]; then cat "$OUT/errors"; fi
grep -E '^[^ ]+\.java:[0-9]+: error:' "$OUT/errors" | sed -E 's/:[0-9]+: error:.*//' | sort | uniq -c | sort -rn
echo "$(grep -cE '^[^ ]+\.java:[0-9]+: error:' "$OUT/errors") errors in $(grep -E '^[^ ]+\.java:[0-9]+: error:' "$OUT/errors" | sed -E 's/:[0-9]+: error:.*//' | sort -u | wc -l) files (full output: $OUT/errors)"
