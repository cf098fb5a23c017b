#!/usr/bin/env bash
# Called by the pom (generate-sources): puts each AAR's classes on the class path
# and makes R and the resource package with Debian's aapt.
# Arguments: aar dir, classes dir, test-classes dir, generated sources dir, resource package, framework-res.apk
set -euo pipefail
aars=$1 classes=$2 testclasses=$3 gen=$4 apk=$5 framework=$6
base=$(pwd)
res=() pkgs=()
cd "$aars"
for a in *.aar; do
  n=${a%.aar}
  rm -rf "$n"; unzip -qo "$a" -d "$n"
  dest=$classes
  case $n in monitor|*espresso*) dest=$testclasses ;; esac
  mkdir -p "$dest"
  for j in "$n"/classes.jar "$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x 'META-INF/*'; fi
  done
  if [ "$dest" = "$classes" ] && [ -n "$(ls -A "$n/res" 2>/dev/null)" ]; then
    res+=(-S "$PWD/$n/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)")
  fi
done
cd "$base"
mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$gen" -F "$apk"
cfg=$testclasses/com/android/tools
mkdir -p "$cfg"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.galromex.app.demand\n' \
  "$apk" "$base/src/main/AndroidManifest.xml" > "$cfg/test_config.properties"
