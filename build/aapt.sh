#!/usr/bin/env bash
# Unpacks every AAR dependency (in Maven's resolution order: dependents before their
# dependencies), copies the contents of classes.jar and libs/*.jar into target/classes
# (which Maven puts on both the compile and the test class path), then runs Debian's
# aapt (v1) over the app's res + every library's res to produce
#   target/app.ap_                       binary resources + manifest, read by Robolectric
#   target/generated-sources/r/**/R.java  R for the app and every library package (final ids)
# usage: aapt.sh BASEDIR BUILDDIR AAR_LIST_FILE APP_PACKAGE [--classes-only=REGEX] [--extra-r=P1:P2] [--no-r=P1:P2]
#   --classes-only  AARs whose path matches contribute classes (and an R class) but no res/assets
#   --extra-r       more packages that need an R class (e.g. other packages of the app itself)
#   --no-r          packages that must get no generated R (they keep a hand-written R)
#   --r-imports     a source folder: every package whose R it imports (import <pkg>.R;) gets an R too
set -euo pipefail
base=$1 target=$2 list=$3 app_pkg=$4; shift 4
classes_only= extra_r= no_r= r_imports=
for opt in "$@"; do
  case $opt in
    --classes-only=*) classes_only=${opt#*=} ;;
    --extra-r=*)      extra_r=${opt#*=} ;;
    --no-r=*)         no_r=${opt#*=} ;;
    --r-imports=*)    r_imports=${opt#*=} ;;
    *) echo "aapt.sh: unknown option $opt" >&2; exit 2 ;;
  esac
done
framework=/usr/share/android-framework-res/framework-res.apk
aardir=$target/aar gen=$target/generated-sources/r
rm -rf "$aardir" "$gen"; mkdir -p "$aardir" "$gen" "$target/classes"

res_args=(-S "$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
declare -A seen=(["$app_pkg"]=1)
for p in ${no_r//:/ }; do seen[$p]=1; done
pkgs=()
if [ -n "$r_imports" ]; then
  extra_r="$extra_r:$(grep -rhoE '^import [A-Za-z0-9_.]+\.R;' "$r_imports" | sed 's/^import \(.*\)\.R;/\1/' | sort -u | tr '\n' ':')"
fi
for p in ${extra_r//:/ }; do [ -z "${seen[$p]:-}" ] && seen[$p]=1 && pkgs+=("$p"); done
IFS=: read -r -a aars < "$list" || true
i=0
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i+1)); d=$aardir/$(printf %03d $i)-$(basename "$aar" .aar)   # numbered: names can repeat
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -n "$j" -d "$target/classes"; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -z "${seen[$pkg]:-}" ]; then seen[$pkg]=1; pkgs+=("$pkg"); fi
  if [ -n "$classes_only" ] && [[ "$aar" =~ $classes_only ]]; then continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/app.ap_"
# aapt v1 writes ~2 MB of javadoc into each R.java (175 MB for ~90 packages): strip it, javac is ~2x faster
find "$gen" -name R.java -print0 | xargs -0 -r -P4 -n16 perl -0pi -e 's{/\*\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
