#!/usr/bin/env bash
# Builds what Maven alone cannot: puts the classes of the unpacked AARs into the build, makes R
# and the resource apk with Debian's aapt, and compiles native-lib with the machine's C compiler.
# Arguments: the build directory, framework-res.apk, the backend address native-lib returns.
set -euo pipefail
target=$1 framework=$2 backend=$3
base=$(cd "$(dirname "$0")" && pwd)

rm -rf "$target/aar" "$target/test-aar"
for kind in aar test-aar; do
  for file in "$target/$kind-files"/*.aar; do
    dir="$target/$kind/$(basename "$file" .aar)"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
  done
done
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/native"
for jar in "$target"/aar/*/classes.jar; do unzip -qo "$jar" -d "$target/classes"; done
for jar in "$target"/test-aar/*/classes.jar; do unzip -qo "$jar" -d "$target/test-aar-classes"; done

res=() packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$extra" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -DBACKEND_URL="\"$backend\"" "$base/src/main/cpp/native-lib.c" -o "$target/native/libnative-lib.so"
