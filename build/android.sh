#!/usr/bin/env bash
# Build steps Maven has no plugin for: unpacks the AARs' classes onto the class paths, packages the
# resources with Debian's aapt (R for the app and the AARs, and the resource apk Robolectric reads),
# and compiles the native heart-rate library for this machine.
# Arguments: project dir, build dir, java home, framework-res.apk.
set -euo pipefail
base=$1; out=$2; jhome=$3; framework=$4
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/native"

res_dirs=(); packages=()
for scope_dir in "$out"/aar/*/; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  dest="$out/classes"; [ "$scope" = test ] && dest="$out/test-classes"
  for aar in "$scope_dir"*.aar; do
    [ -f "$aar" ] || continue
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -oq "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -oq "$jar" -d "$dest" -x 'META-INF/*'
    done
    if [ "$scope" != test ] && [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_dirs[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

for src in "$base"/stubs/native/*.c; do
  [ -f "$src" ] || continue
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" \
    -o "$out/native/lib$(basename "$src" .c).so" "$src" -lm
done
