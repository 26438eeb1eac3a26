#!/usr/bin/env bash
# Android build step for Maven: puts the classes of the AAR libraries (copied to TARGET/aar by
# maven-dependency-plugin) on the class paths, then makes R.java and the resources apk with
# Debian's aapt from src/main/res and the libraries' resources.
set -euo pipefail
target=${1:-target}
res=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  case $(basename "$aar") in
    monitor-*|espresso-*) out="$target/test-classes" ;;
    *) out="$target/classes" ;;
  esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.apk" -J "$target/generated-sources/r"
