#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (main) and target/test-aars (test), puts their
# classes into target/classes and target/test-classes, and compiles the app's and the libraries'
# resources with Debian's aapt: R sources into target/generated-sources/r, resources into
# target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r

unpack() { # $1 = folder of *.aar, $2 = class folder
  local f d
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; unzip -q "$f" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
  done
}
unpack target/aars target/classes
unpack target/test-aars target/test-classes

args=() pkgs=()
for d in target/aars/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  [ -d "$d/res" ] || continue
  # aapt2-only syntax -> aapt (idempotent, on the unpacked copy)
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
    -e 's#(<attr) format="[^"]*" (name="android:)#\1 \2#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  args+=(-S "$d/res")
done
if [ -d src/main/res ]; then args=(-S src/main/res "${args[@]}"); fi
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
extra=$(printf '%s\n' "${pkgs[@]}" | sed '/^$/d' | sort -u | paste -sd: -)
if [ -n "$extra" ]; then args+=(--extra-packages "$extra"); fi

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id -J "$gen" -M AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
