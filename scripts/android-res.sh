#!/usr/bin/env bash
# Android resource step of the Maven build (there is no Android Gradle plugin here).
#
# Run by exec-maven-plugin in generate-sources, right after maven-dependency-plugin wrote
#   $BUILD_DIR/aar/main-aars.txt  the AARs of scope compile+runtime, ':'-separated, in Maven's order
#   $BUILD_DIR/aar/all-aars.txt   every AAR, test scope included (e.g. androidx.test:monitor)
# It
#   1. unpacks each AAR into $BUILD_DIR/aar/<group_artifact_version>/ and rewrites the few aapt2-only
#      forms in its values files that aapt v1 rejects (normalize_values below)
#   2. unpacks its classes.jar (and libs/*.jar) into target/classes (main AARs) or
#      target/test-classes (test-only AARs), so javac, kotlinc and surefire see them:
#      Maven itself never puts an AAR on a class path
#   3. runs Debian's aapt (v1) once over the app's res/ and every main AAR's res/, writing
#      R.java for the app package, for $EXTRA_PACKAGES, for every package whose R the app's sources
#      name, and for every AAR package whose R the AAR classes use, into target/generated-sources/aapt,
#      and the compiled resource apk target/resources.ap_ that Robolectric loads
#      (see src/test/resources-filtered/com/android/tools/test_config.properties).
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${APP_PACKAGE:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
LOCAL_REPO=${LOCAL_REPO:-$HOME/.m2/repository}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_DIR=$BUILD_DIR/aar
GEN_DIR=$BUILD_DIR/generated-sources/aapt
ASSETS_DIR=$BUILD_DIR/merged-assets
RES_APK=$BUILD_DIR/resources.ap_

if ! command -v "$AAPT" >/dev/null 2>&1; then
  echo "android-res.sh: '$AAPT' not found; run: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2
  exit 1
fi

unpack() { # unpack ZIP into DIR (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

# AARs are built by aapt2, whose values files use two forms that aapt v1 rejects:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/> (inside declare-styleable) -> the format is dropped:
#      a framework attribute is only referenced there, and aapt v1 calls a format a re-definition
#   <dimen name="x">30%</dimen>                 -> <item type="dimen" name="x" format="fraction">30%</item>
normalize_values() {
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id(\s+name="[^"]*")\s*/>}{<item type="id"$1/>}g;
    s{<id(\s+name="[^"]*")\s*>\s*</id>}{<item type="id"$1/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g;
    s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
    s{<dimen(\s+name="[^"]*")\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item type="dimen"$1 format="fraction">$2</item>}g;
  '
}

split_list() { tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d'; }

mkdir -p "$CLASSES_DIR" "$TEST_CLASSES_DIR"
main_aars=$(split_list "$AAR_DIR/main-aars.txt")
all_aars=$(split_list "$AAR_DIR/all-aars.txt")

res_args=()
res_dirs=()
packages=()
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  # group/artifact/version from the local-repository path keeps directory names unique
  rel=${aar#"$LOCAL_REPO"/}
  dir=$AAR_DIR/$(echo "${rel%/*}" | tr '/' '_')
  rm -rf "$dir"
  unpack "$aar" "$dir"
  if grep -qxF -- "$aar" <<<"$main_aars"; then dest=$CLASSES_DIR; main=1; else dest=$TEST_CLASSES_DIR; main=0; fi
  if [ -f "$dir/classes.jar" ]; then unpack "$dir/classes.jar" "$dest"; fi
  for jar in "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unpack "$jar" "$dest"; fi
  done
  if [ "$main" = 1 ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      normalize_values "$dir/res"
      res_args+=(-S "$dir/res")
      res_dirs+=("$dir/res")
    fi
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done <<<"$all_aars"
# drop the unpacked AARs' manifests etc. from the class dirs
rm -rf "$CLASSES_DIR/META-INF/MANIFEST.MF" "$TEST_CLASSES_DIR/META-INF/MANIFEST.MF"

# --extra-packages: the app's other R packages, then every AAR package whose R class some AAR class
# refers to (aapt writes the full R into each package: leaving out the unused ones saves compile time)
referenced=$(grep -r -a -o -h '[A-Za-z_][A-Za-z0-9_/]*/R\$[a-z]*' "$CLASSES_DIR" 2>/dev/null \
             | sed 's#/R\$[a-z]*$##; s#^L\([a-z]\)#\1#; s#/#.#g' | sort -u || true)
lib_pkgs=$(printf '%s\n' "${packages[@]}" | grep -xF -f <(printf '%s\n' "$referenced") || true)
unknown=$(printf '%s\n' "$referenced" | grep -vxF -f <(printf '%s\n' "${packages[@]}" android "$APP_PACKAGE" \
            $(tr ':' ' ' <<<"$EXTRA_PACKAGES")) || true)
if [ -n "$unknown" ]; then
  echo "android-res.sh: note: classes in $CLASSES_DIR use R of packages no AAR declares (not generated):" $unknown >&2
fi
# ... and every package whose R the app's own sources name (import x.y.R / x.y.R.string.z)
src_pkgs=$( { grep -rhoE '^import +([a-z][A-Za-z0-9_]*\.)+R( *;| *$|\.)' --include='*.java' --include='*.kt' \
                "$BASEDIR/src/main" 2>/dev/null | sed -E 's/^import +//; s/\.R( *;| *$|\.)$//' || true
              grep -rhoE '(^|[^A-Za-z0-9_.])([a-z][A-Za-z0-9_]*\.)+R\.(anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml)\.' \
                --include='*.java' --include='*.kt' "$BASEDIR/src/main" 2>/dev/null \
                | sed -E 's/^[^a-z]//; s/\.R\.[a-z]+\.$//' || true; } | { grep -vx 'android' || true; } | sort -u)
extra=$( { tr ':' '\n' <<<"$EXTRA_PACKAGES"; printf '%s\n' "$src_pkgs" "$lib_pkgs"; } \
         | sed '/^$/d' | grep -vxF "$APP_PACKAGE" | awk '!seen[$0]++' | paste -sd: -)

# assets: the AARs' first, the app's own on top
rm -rf "$ASSETS_DIR"; mkdir -p "$ASSETS_DIR"
for d in "$AAR_DIR"/*/assets; do [ -d "$d" ] && cp -R "$d/." "$ASSETS_DIR/"; done
if [ -d "$APP_ASSETS" ]; then cp -R "$APP_ASSETS/." "$ASSETS_DIR/"; fi

# aapt v1 wants an id declared before a layout refers to it with @id/ (aapt2 does not): declare
# every @+id/ of the app and the AARs once more as <item type="id"> in a last, lowest-priority res dir
IDS_RES=$BUILD_DIR/aapt-ids/res
rm -rf "$BUILD_DIR/aapt-ids"; mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for r in "$APP_RES" "${res_dirs[@]}"; do
    [ -d "$r" ] && grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' "$r" || true
  done | sed 's/^@+id\///' | sort -u | sed 's/.*/    <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$IDS_RES/values/ids.xml"
res_args+=(-S "$IDS_RES")

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR"
rm -f "$RES_APK"
cmd=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST"
     -I "$FRAMEWORK_RES"
     -S "$APP_RES" "${res_args[@]}"
     -A "$ASSETS_DIR"
     -J "$GEN_DIR"
     -F "$RES_APK")
if [ -n "$extra" ]; then cmd+=(--extra-packages "$extra"); fi
printf '%q ' "${cmd[@]}" > "$BUILD_DIR/aapt-command.txt"; echo >> "$BUILD_DIR/aapt-command.txt"
"${cmd[@]}"
echo "android-res.sh: ${#res_dirs[@]} AAR res dirs, R for $APP_PACKAGE:$extra"
