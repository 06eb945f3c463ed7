# Compiles src/main/res with Debian's aapt, merged with the AARs' resources, into R classes and
# target/app.ap_, and unpacks the AARs' classes into target/classes (Maven puts no AAR on a classpath).
set -euo pipefail
T=target; rm -rf $T/aar $T/r; mkdir -p $T/aar $T/r $T/classes
S=(); P=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
  -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" --extra-packages "$(IFS=:; echo "${P[*]}")" -J $T/r -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
