#!/bin/sh
# Makes the backend stand-in's self-signed certificate (for every host in stubs/hosts) as TARGETDIR/stub-server.jks, if missing.
set -e
dir=${1:?usage: make-cert.sh TARGETDIR}
ks="$dir/stub-server.jks"
[ -f "$ks" ] && exit 0
mkdir -p "$dir"
hosts="$(dirname "$0")/../hosts"
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' "$hosts")ip:127.0.0.1
keytool -genkeypair -keystore "$ks" -storetype JKS -storepass changeit -keypass changeit -alias stub-server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" -ext "san=$san" -noprompt
