#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's aapt,
# which writes R.java (the app's and each library's) and the resource package Robolectric loads.
# Args: manifest res assets aar-dir test-aar-dir aars-out classes test-classes r-java-out resources.ap_
set -euo pipefail
manifest=$1 res=$2 assets=$3 aar_dir=$4 test_aar_dir=$5 aars=$6 classes=$7 test_classes=$8 rjava=$9 apk=${10}
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$aars" "$classes" "$test_classes" "$rjava" "$(dirname "$apk")"
res_args=() asset_args=() pkgs=()
[ -d "$assets" ] && asset_args+=(-A "$assets")

unpack() { # $1: aar file, $2: where its classes go
  local name dir
  name=$(basename "$1" .aar)
  dir="$aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"//')")
  fi
  [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && asset_args+=(-A "$dir/assets")
  return 0
}

declare -A seen=()
for f in "$aar_dir"/*.aar; do
  [ -f "$f" ] || continue
  seen[$(basename "$f")]=1
  unpack "$(cd "$(dirname "$f")" && pwd)/$(basename "$f")" "$classes"
done
for f in "$test_aar_dir"/*.aar; do
  [ -f "$f" ] || continue
  [ -n "${seen[$(basename "$f")]:-}" ] && continue
  before=${#res_args[@]} before_pkgs=${#pkgs[@]}
  unpack "$(cd "$(dirname "$f")" && pwd)/$(basename "$f")" "$test_classes"
  # test-only libraries' resources stay out of the app's package
  res_args=("${res_args[@]:0:$before}") pkgs=("${pkgs[@]:0:$before_pkgs}")
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$manifest" -I "$framework" -J "$rjava" -F "$apk" -S "$res" "${asset_args[@]}" "${res_args[@]}")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
echo "${cmd[*]}" > "$(dirname "$apk")/aapt-command.txt"
"${cmd[@]}"
# The project keeps its own Manifest class; aapt's copy stays out of the sources.
rm -f "$rjava"/com/evsaza/provistacaretss/Manifest.java
