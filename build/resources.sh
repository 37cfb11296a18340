#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path and
# makes R and the resource package (resources.ap_) with one aapt call.
# Usage: build/resources.sh BUILD_DIR BASEDIR
set -euo pipefail
b=$1; base=$2
mkdir -p "$b/aar" "$b/classes" "$b/test-classes/com/android/tools" "$b/generated-sources/r"
res=(); pkgs=(com.dalrotia.muc.scan)
for f in "$b"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$b/aar/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # androidx.test:monitor is for the tests alone
    case $n in monitor-*) to=$b/test-classes ;; *) to=$b/classes ;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$to" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  fi
  case $n in monitor-*) continue ;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m -J "$b/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$b/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=net.minozo.android.evnelixMobile\n' \
  "$(cd "$b" && pwd)/resources.ap_" > "$b/test-classes/com/android/tools/test_config.properties"
