#!/usr/bin/env bash
# Makes R.java and resources.ap_ from the app's resources and those of its AARs with Debian's aapt.
# Usage: aapt.sh <project dir> <target dir>
set -euo pipefail
BASE=$1; T=$2
AARS=$T/aars; GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
RES=(-S "$BASE/src/main/res"); PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx 'mobi.telnonex.camera.photo' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" -A "$BASE/src/main/assets" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_"
