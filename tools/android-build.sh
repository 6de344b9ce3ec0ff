#!/usr/bin/env bash
# The Android part of the Maven build (exec-maven-plugin, generate-sources), after the AARs are copied:
#  1. unpacks each AAR and puts its classes (classes.jar) into the build's output folder, where javac and
#     the tests find them (Maven puts no AAR on a class path);
#  2. makes R.java for com.lanvanor.mall and for each AAR that has resources, and the resource apk that
#     Robolectric reads (target/resources.ap_), with Debian's aapt against Debian's framework-res.apk.
# Usage: tools/android-build.sh <folder of the .aar files> <R.java folder> <classes folder>
set -euo pipefail
aars=$(realpath "$1") out=$2 classes=$(mkdir -p "$3" && realpath "$3")
cd "$(dirname "$0")/.."
mkdir -p "$out"
res=(-S src/main/res) pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [[ ! -e $d/.done ]]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    (cd "$classes" && jar xf "$d/classes.jar" && rm -rf META-INF) && touch "$d/.done"
  fi
  [[ -d $d/res ]] && res+=(-S "$d/res") && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
