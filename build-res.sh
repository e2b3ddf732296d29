#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path
# (target/classes) and runs aapt to write R and target/resources.ap_ (see GUIDE.md's recipe).
set -e
base=$(cd "$(dirname "$0")" && pwd)
target=$base/target
cd "$target/aar"
for f in *.aar; do mkdir -p "${f%.aar}" && (cd "${f%.aar}" && jar xf "../$f"); done
mkdir -p "$target/classes"
for d in */; do
  if [ -f "$d/classes.jar" ]; then (cd "$target/classes" && jar xf "$target/aar/$d/classes.jar"); fi
done
rm -rf "$target/classes/META-INF"
for f in */res/values*/*.xml; do
  [ -f "$f" ] && sed -i -E 's/<id name=("[^"]*") *\/>/<item type="id" name=\1\/>/g' "$f"
done
res=""
for d in */res; do
  case $d in com.android.support.*|android.arch.*) ;; *) res="$res -S $d" ;; esac
done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | sort -u | tr '\n' ':')
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs}com.tallevia.bluesky:com.example.cloudmall:com.example.cloudmall_evm" \
  -F "$target/resources.ap_"
# the first commit holds com.tallevia.newbluesky.Manifest already
rm -f "$target/generated-sources/r/com/tallevia/newbluesky/Manifest.java"
