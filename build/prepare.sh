#!/usr/bin/env bash
# Called by pom.xml (generate-sources). Env: T (target dir), ANDROID_ALL (android-all jar), EXCLUDES (list file).
# 1. jetifies the AARs built on the old support library, unpacks every AAR: classes onto the class path (T/aar-classes, copied to T/classes), res patched for aapt v1, assets;
# 2. builds "android-ext" (API-35 public attrs/colours missing from Debian's API-29 framework-res.apk);
# 3. runs aapt: R for the app and the resource apk Robolectric reads; R for the other own packages as subclasses;
# 4. copies src/main/java less the exclude list (and less the two given R.java files, which aapt makes) to T/src-main.
set -e
T=$(realpath -m ${T:-target}); GEN=$T/generated-sources/aapt; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-classes $GEN $T/assets
LIBRES=""; PKGS=""
# SmartRefreshLayout 2.1.0 (refresh-*.aar) and ARouter 1.5.2 (arouter-api: ActivityCompat, v4 Fragment) are built on
# the old support library: rewrite them to AndroidX first
JETIFY=""
for a in $T/aar-files/refresh-*.aar $T/aar-files/arouter-api-*.aar; do
  [ -f "$a" ] && [ ! -d $T/aars/$(basename $a .aar) ] && JETIFY="$JETIFY $a $a.jetified"
done
if [ -n "$JETIFY" ]; then
  java -cp "$T/jetifier/*" build/Jetify.java $JETIFY > $T/jetify.log 2>&1 || { cat $T/jetify.log; exit 1; }
  for a in $T/aar-files/refresh-*.aar $T/aar-files/arouter-api-*.aar; do [ -f $a.jetified ] && mv $a.jetified $a; done
fi
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename $a .aar)
  if [ ! -d $d ]; then
    mkdir -p $d && { unzip -qo $a -d $d 2>/dev/null || (cd $d && jar xf $(realpath $a)); }
    [ -d $d/res ] && find $d/res -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      s{<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
      s{="\@id/}{="\@+id/}g if $ARGV !~ m{/values[^/]*/};'
    if [ -f $d/res/values/values.xml ] && grep -q '<macro ' $d/res/values/values.xml; then
      find $d/res -name '*.xml' -print0 | MACROS=$d/res/values/values.xml xargs -0 perl -0pi -e '
        BEGIN { open my $fh, "<", $ENV{MACROS} or die; local $/; my $s = <$fh>;
                while ($s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs) { $m{$1} = $2 } }
        s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
        1 while s{\@macro/([A-Za-z0-9_.]+)}{$m{$1} // die "unknown macro $1"}e;'
    fi
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d $T/aar-classes 2>/dev/null || (cd $T/aar-classes && jar xf $(realpath "$j")); }
    done
  fi
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  [ -d $d/res ] && LIBRES="$LIBRES -S $d/res"
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
rm -f $T/aar-classes/META-INF/MANIFEST.MF
# target/classes is on every class path: it starts each build as the AAR classes alone (no stale app classes)
rm -rf $T/classes; cp -al $T/aar-classes $T/classes

X=$T/android-ext
if [ ! -f $X/android-ext.apk ]; then
  mkdir -p $X/res/values
  echo '<manifest package="android"/>' > $X/AndroidManifest.xml
  aapt dump resources $FW 2>/dev/null | sed -nE 's/^ *spec resource 0x[0-9a-f]+ android:([a-z]+\/[^:]+): flags=0x4.*/\1/p' | sort -u > $X/known.txt
  { echo '<resources>'
    for t in attr color dimen; do
      javap -cp "$ANDROID_ALL" -constants "android.R\$"$t | sed -nE "s/.* int ([A-Za-z0-9_]+) = ([0-9]+);/$t \1 \2/p"
    done | awk 'NR==FNR { k[$0]=1; next } !(($1 "/" $2) in k) {
        if ($1 == "attr") printf "<attr name=\"%s\" format=\"%s\"/>\n", $2, ($2 == "lStar" ? "float" : "reference|color|dimension|float|integer|boolean|string|fraction");
        else if ($1 == "color") printf "<color name=\"%s\">#0000</color>\n", $2;
        else printf "<dimen name=\"%s\">0dp</dimen>\n", $2;
        printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, $3 }' $X/known.txt -
    echo '</resources>'; } > $X/res/values/public.xml
  aapt package -f -x -M $X/AndroidManifest.xml -S $X/res -F $X/android-ext.apk > $X/aapt.log 2>&1 || { cat $X/aapt.log; exit 1; }
fi

rm -rf $GEN; mkdir -p $GEN
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $LIBRES -A $T/assets \
  -I $X/android-ext.apk -I $FW \
  -J $GEN -F $T/resources.ap_ > $T/aapt.log 2>&1 || { grep -v 'ResourceType W' $T/aapt.log; exit 1; }
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
APPR=$GEN/$(echo $APP | tr . /)/R.java
sed -i 's/public static final class /public static class /' $APPR
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) *{.*/\1/p' $APPR)
# the app's other R packages share its one resource table
OWN=com.dalritro.pipi.wallpaper.base:com.dalritro.pipi.wallpaper.utils:com.dralalix.show:com.zentavo.xiu:com.quaronia.nature:com.luck.picture.lib:com.luck.lib.camerax:com.talratra.guang:com.talratra.guang.adsource.baidusource:com.talratra.guang.adsource.csjsource:com.drake.net
for p in $(echo $PKGS:$OWN | tr : ' ' | sort -u); do
  D=$GEN/$(echo $p | tr . /); mkdir -p $D
  { echo "package $p; public final class R {"
    for t in $TYPES; do echo "  public static class $t extends $APP.R.$t {}"; done
    echo "}"; } > $D/R.java
done

# protobuf messages: src/main/proto to Java with protoc (the pom copies it to T/protoc)
PG=$T/generated-sources/proto; rm -rf $PG; mkdir -p $PG
if ls src/main/proto/*.proto >/dev/null 2>&1; then
  chmod +x $T/protoc/protoc.exe && $T/protoc/protoc.exe -Isrc/main/proto --java_out=$PG src/main/proto/*.proto
fi

# sources: src/main/java and stubs/ (to T/src-main) and src/test/java (to T/src-test) less the exclude list (paths relative to the repository), less the lines of
# $WIP (a list of one's own work in progress, for a build that takes it in)
S=$T/src-main; rm -rf $S; mkdir -p $S
find src/main/java stubs src/test/java -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort > $T/all-sources.txt
{ grep -v '^#' ${EXCLUDES:-build-excludes.txt} || true
  printf '%s\n' src/main/java/com/zentavo/xiu/R.java src/main/java/com/quaronia/nature/R.java; } | sed '/^$/d' | sort -u > $T/excluded.txt
if [ -n "$WIP" ] && [ -f "$WIP" ]; then
  sed '/^$/d' "$WIP" | sort -u > $T/wip.txt; comm -23 $T/excluded.txt $T/wip.txt > $T/excluded.tmp; mv $T/excluded.tmp $T/excluded.txt
fi
comm -23 $T/all-sources.txt $T/excluded.txt > $T/included.txt
rm -rf $T/src-test; mkdir -p $T/src-test
for root in src/main/java stubs src/test/java; do
  D=$S; [ $root = src/test/java ] && D=$T/src-test
  sed -n "s|^$root/||p" $T/included.txt > $T/included-root.txt
  [ -s $T/included-root.txt ] && (cd $root && tar cf - -T $T/included-root.txt) | (cd $D && tar xf -)
done
echo "prepare: $(grep -c '^src/main/java/' $T/included.txt) of $(grep -c '^src/main/java/' $T/all-sources.txt) sources of src/main/java in the build"
