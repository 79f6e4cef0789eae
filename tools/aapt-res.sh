#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt into target/app.ap_ (the resource package Robolectric loads),
# pinning every resource that exists to the id the given R.java holds: it writes values/public.xml
# (and values/ids.xml for the view ids the layouts declare) into a copy of res/.
set -euo pipefail
cd "$(dirname "$0")/.."
R=src/main/java/com/bradevio/qb/pro/R.java
out=target/res
rm -rf "$out"; mkdir -p target; cp -r src/main/res "$out"

# type name pairs of the resources that exist
{
  for d in "$out"/*/; do
    t=$(basename "$d"); t=${t%%-*}
    [ "$t" = values ] && continue
    for f in "$d"*; do b=$(basename "$f"); echo "$t ${b%%.*}"; done
  done
  cat "$out"/values*/*.xml | tr '\n' ' ' | grep -oE '<(string|color|dimen|style|attr|array|string-array|integer-array|bool|integer|item type="[a-z]+")[^>]*name="[^"]+"' |
    sed -E 's/<item type="([a-z]+)"[^>]*name="([^"]+)"/\1 \2/; s/<(string|integer)-array[^>]*name="([^"]+)"/array \2/; s/<([a-z]+)[^>]*name="([^"]+)"/\1 \2/' |
    grep -v ' android:' | awk '$1=="style"{gsub(/\./,"_",$2)} {print}'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$out" | sed 's/@+id\//id /' || true
} | sort -u > target/res-present.txt

{ grep -rhoE '@\+id/[A-Za-z0-9_]+' "$out" || true; } | sed 's/@+id\///' | sort -u |
  awk 'BEGIN{print "<resources>"} {print "  <item type=\"id\" name=\"" $1 "\"/>"} END{print "</resources>"}' > "$out/values/ids.xml"

awk '/public static final class [a-z]+ \{/{t=$5} /public static final int [A-Za-z0-9_]+ = 0x/ && t!="styleable"{n=$5; v=$7; sub(/;/,"",v); print t, n, v}' "$R" |
  awk 'NR==FNR{have[$1" "$2]=1; next} ($1" "$2) in have {print "  <public type=\"" $1 "\" name=\"" $2 "\" id=\"" $3 "\"/>"}' target/res-present.txt - |
  { echo "<resources>"; cat; echo "</resources>"; } > "$out/values/public.xml"

aapt package -f -M src/main/AndroidManifest.xml -S "$out" \
  -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" -F target/app.ap_
