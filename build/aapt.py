#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar, puts their classes on the classpath, and runs
Debian's aapt (v1) over the app's res and the libraries' res.

Writes: target/classes (the AARs' classes), target/generated-sources/r (R of the app, and an R per
library package whose nested classes extend the app's), target/app.ap_ (the resource apk that
Robolectric loads through test_config.properties).

Usage: python3 build/aapt.py TARGET_DIR
"""
import glob, os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET, zipfile

APP = "com.dratalix.wallpaperzarnizar"
EXTRA = ["app.ads.config"]  # packages of the app's own code that use R unqualified
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"

target = os.path.abspath(sys.argv[1])
unpacked, gen, classes = (os.path.join(target, d) for d in ("aar-unpacked", "generated-sources/r", "classes"))
for d in (unpacked, gen):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(gen)
os.makedirs(classes, exist_ok=True)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    manifest = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot()
    return name, out, manifest.get("package")


def depends_on(name):
    """The artifactIds that a library's POM (copied beside its AAR) names."""
    pom = os.path.join(target, "aar", name + ".pom")
    text = open(pom, encoding="utf-8").read() if os.path.exists(pom) else ""
    return set(re.findall(r"<dependency>.*?<artifactId>([^<]+)</artifactId>", text, re.S))


def rewrite(res):
    """Rewrites what aapt1 with API-29 framework-res rejects in a library's res."""
    for folder in os.listdir(res):
        version = re.search(r"-v(\d+)$", folder)
        if version and int(version.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        new = re.sub(r'\s*android:lStar="[^"]*"', "", new)
        if "/values" in path:
            new = re.sub(r"<macro [^>]*>[^<]*</macro>", "", new)
            new = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', new)
            new = re.sub(r'<dimen (name="[^"]+")>([\d.]+%)</dimen>',
                         r'<item type="dimen" format="fraction" \1>\2</item>', new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
            new = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, new, flags=re.S)
        else:
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def styleable(match):
    seen = set()

    def attr(element):
        name = re.search(r'name="(android:[^"]+)"', element.group(0))
        if not name:
            return element.group(0)
        if name.group(1) in seen:
            return ""
        seen.add(name.group(1))
        return re.sub(r'\s*format="[^"]*"', "", element.group(0))
    return re.sub(r"<attr\b[^>]*>", attr, match.group(0))


libs = {}
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    name, out, package = unpack(aar)
    libs[name] = (out, package, re.sub(r"-[\d.]+$", "", name), depends_on(name))

# aapt1: the first res folder wins, so a library comes before the libraries it depends on.
order = []
while len(order) < len(libs):
    # The library that the fewest unplaced ones depend on (none, but where POMs name each other).
    rest = [n for n in sorted(libs) if n not in order]
    order.append(min(rest, key=lambda name: sum(libs[name][2] in libs[n][3] for n in rest if n != name)))

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "app.ap_"), "-S", "src/main/res"]
packages = []
for name in order:
    out, package = libs[name][:2]
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        rewrite(res)
        command += ["-S", res]
    if os.path.getsize(os.path.join(out, "R.txt")) if os.path.exists(os.path.join(out, "R.txt")) else 0:
        packages.append(package)
subprocess.run(command, check=True)

# The app's R: nested classes open to extension; core reads ColorStateListItem_android_lStar.
r_path = os.path.join(gen, *APP.split("."), "R.java")
r = open(r_path, encoding="utf-8").read()
r = r.replace("public static final class", "public static class")
r = re.sub(r"(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)",
           r"public static final int ColorStateListItem_android_lStar = \2;\n        \1", r, count=1)
open(r_path, "w", encoding="utf-8").write(r)

kinds = re.findall(r"public static class (\w+) \{", r)
for package in sorted(set(packages + EXTRA) - {APP}):
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, APP, k) for k in kinds)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write(
        "package %s;\n\npublic final class R {\n%s}\n" % (package, body))
