# Builds the app without Gradle and runs its tests on Robolectric.
set -e
command -v aapt >/dev/null || { apt-get update; apt-get install -y aapt; }
npm ci
C=node_modules/@capacitor/android/capacitor/src/main T=target
mkdir -p $T/gen $T/res/values $T/c/com/android/tools
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' \
  androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar \
  org.apache.cordova framework 10.1.1 aar org.robolectric android-all 14-robolectric-10818077 jar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar
echo '</dependencies></project>'; } > $T/pom.xml
mvn -q -f $T dependency:copy-dependencies -DoutputDirectory=.
S= P=
for a in $T/*.aar; do
  n=${a%.aar}; unzip -qo $a -d $n; mv $n/classes.jar $n.jar
  [ -d $n/res ] && S="$S -S $n/res"
  P=$P$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $n/AndroidManifest.xml):
done
sed -i 's/<id name/<item type="id" name/' $T/*/res/values/values.xml
awk 'BEGIN{print "<resources>"}/class/{t=$5}/ int /{n=$4;if(t=="style")gsub(/_/,".",n);print "<public type=\""t"\" name=\""n"\" id=\""$6+0"\"/>"}END{print "</resources>"}' src/main/java/com/selrebex/app/R.java > $T/res/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $T/android-all-*.jar -S src/main/res -S $T/res -S $C/res $S \
  -A src/main/assets -A $C/assets -J $T/gen -F $T/app.apk --custom-package com.getcapacitor.android --extra-packages $P
echo android_resource_apk=$T/app.apk > $T/c/com/android/tools/test_config.properties
javac -d $T/c -cp "$T/*" $(find $C/java $T/gen src -name '*.java')
java -cp "$T/c:src/test/resources:$T/*" org.junit.runner.JUnitCore com.selrebex.app.MainActivityTest
