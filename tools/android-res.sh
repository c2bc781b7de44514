#!/bin/bash
# Android resources and AAR classes for a Maven build (run by exec-maven-plugin in generate-sources).
#  - unpacks every AAR that maven-dependency-plugin copied to $TARGET/aars:
#      classes.jar and libs/*.jar -> $TARGET/classes (so javac, kotlinc and the tests see them)
#      res/ -> aapt2 compile; the AAR's package goes to --extra-packages
#  - links the app's res/ over them with aapt2 against Debian's framework-res.apk:
#      $TARGET/app-res.apk, R.java for the app and every AAR package in $TARGET/generated-sources/r
#  - keeps the ids of committed R.java files ($RJAVA_FILES) with --stable-ids
#  - writes com/android/tools/test_config.properties for Robolectric
# env: BASEDIR TARGET APP_PACKAGE [RJAVA_FILES "a/R.java b/R.java"] [RJAVA_MAP "ViewIds=id"] [AAPT2] [FRAMEWORK_RES]
#      [EXTRA_R_PACKAGES "a.b c.d"] (more packages whose code imports an R class of their own)
set -euo pipefail
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "android-res: no aapt2 (Debian: apt-get install -y aapt)" >&2; exit 1; }
A=$TARGET/android
rm -rf "$A" "$TARGET/generated-sources/r"; mkdir -p "$A/aar" "$A/flat" "$TARGET/classes" "$TARGET/generated-sources/r"

# framework resources for -I: Debian's framework-res.apk (aapt2 can't read android-all 15's table)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f "$FRAMEWORK_RES" ] || { echo "android-res: no $FRAMEWORK_RES (Debian: apt-get install -y android-framework-res)" >&2; exit 1; }

overlays=(); pkgs=()
shopt -s nullglob
for aar in "$TARGET"/aars/*.aar; do
  name=$(basename "$aar" .aar); d=$A/aar/$name
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$TARGET/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt2 knows no <macro> (material >= 1.6): expand them first
    if grep -rlq "<macro" "$d/res"; then python3 "$BASEDIR/tools/expand-macros.py" "$d/res"; fi
    # the API 29 framework table lacks newer framework resources: drop the folders for API 30+
    # and the android:lStar attribute (API 31)
    for q in "$d"/res/*-v3[0-9]*; do rm -rf "$q"; done
    grep -rlZ "android:lStar" "$d/res" | xargs -0 -r sed -i 's/ *android:lStar="[^"]*"//g' || true
    grep -rlZ '"android:lStar"' "$d/res" | xargs -0 -r sed -i -e '/<item name="android:lStar"/d' -e '\#<attr name="android:lStar"/>#d' || true
    "$AAPT2" compile --dir "$d/res" -o "$A/flat/$name.zip"
    overlays+=(-R "$A/flat/$name.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PACKAGE" ]; then pkgs+=("$pkg"); fi
done
# a module-info.class in the output folder would turn the app into a Java module
rm -rf "$TARGET/classes/module-info.class" "$TARGET/classes/META-INF/versions" "$TARGET/classes/META-INF/MANIFEST.MF"
if [ -d "$BASEDIR/src/main/res" ]; then
  "$AAPT2" compile --dir "$BASEDIR/src/main/res" -o "$A/flat/app.zip"
  overlays+=(-R "$A/flat/app.zip")
fi

stable=()
if [ -n "${RJAVA_FILES:-}" ]; then
  maps=(); for m in ${RJAVA_MAP:-}; do maps+=(--map "$m"); done
  python3 "$BASEDIR/tools/rjava-to-stable-ids.py" --package "$APP_PACKAGE" "${maps[@]}" \
    --res "$BASEDIR/src/main/res" $RJAVA_FILES > "$A/stable-ids.txt"
  stable=(--stable-ids "$A/stable-ids.txt")
fi

# the app's own modules (the packages of the committed R.java files) get their R classes too
for f in ${RJAVA_FILES:-}; do
  pkg=$(sed -n 's/^package \([^;]*\);.*/\1/p' "$f" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then pkgs+=("$pkg"); fi
done
for p in ${EXTRA_R_PACKAGES:-}; do pkgs+=("$p"); done
extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT2" link -I "$FRAMEWORK_RES" --manifest "$BASEDIR/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" \
  --java "$TARGET/generated-sources/r" --custom-package "$APP_PACKAGE" ${extra:+--extra-packages "$extra"} \
  "${stable[@]}" --emit-ids "$A/ids.txt" \
  -o "$TARGET/app-res.apk"

python3 "$BASEDIR/tools/restore-lstar.py" "$TARGET/generated-sources/r"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/app-res.apk
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res: ${#pkgs[@]} AAR packages with R classes; $(find "$TARGET/generated-sources/r" -name R.java | wc -l) R.java; $(wc -l < "$A/ids.txt") resource ids"
