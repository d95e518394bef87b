#!/usr/bin/env bash
# Run by Maven before compiling: unzips the AARs that it copied, puts their classes on the class
# paths, makes their res/ readable for Debian's aapt 10, links src/main/res with them into R and
# target/resources.ap_, and tells Robolectric where the manifest and those resources are.
set -e
cd "$(dirname "$0")"
top=$PWD
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
for f in target/aar/*.aar target/test-aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  case $f in target/aar/*) out=target/classes ;; *) out=target/test-classes ;; esac
  unzip -qo "$d/classes.jar" -d $out
done
cd target/aar
rm -rf ./*/res/*-v3? ./*/res/*-v4?
sed -i -E -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
  -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' \
  ./*/res/values*/*.xml
find ./*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
res=""
# Each library before those it depends on: the first that holds a resource gives it.
for d in material appcompat appcompat-resources viewpager2 recyclerview transition constraintlayout \
    cardview coordinatorlayout drawerlayout fragment lifecycle-viewmodel lifecycle-runtime savedstate \
    core annotation-experimental; do
  res="$res -S $d/res"
done
packages=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget
packages=$packages:androidx.coordinatorlayout:androidx.core:androidx.drawerlayout:androidx.fragment
packages=$packages:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview
packages=$packages:androidx.savedstate:androidx.transition:androidx.viewpager2:com.google.android.material
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$top/src/main/res" $res \
  --extra-packages $packages -J ../generated-sources/r -F ../resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$top/src/main/AndroidManifest.xml" "$top/target/resources.ap_" com.zallelia.app.turboping \
  > ../test-classes/com/android/tools/test_config.properties
