#!/usr/bin/env python3
"""Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources).

Unpacks the .aar files that maven-dependency-plugin copied to target/aars (classes into target/classes,
Robolectric's androidx.test monitor into target/test-classes), builds target/resources.ap_ with Debian's
aapt from src/main/res and each library's res/, pins the app's resources to the values of the committed
R.java (public.xml), checks that they match and that each resource the code names exists, compiles the
generated library R classes and writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

T = "target"
APP = "com.torvador.singapore.vpn"
COMMITTED = {"androidx.cardview", "androidx.lifecycle.runtime", "com.google.android.play.core.client", APP}
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"
FIELD = re.compile(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);")
CLASS = re.compile(r"public static final class (\w+)")


def r_values(path):
    """(type, name) -> value of an R.java file, aapt's or the committed one."""
    values, kind = {}, None
    for line in open(path):
        m = CLASS.search(line)
        if m:
            kind = m.group(1)
        m = FIELD.search(line)
        if m and kind not in ("attr", "styleable"):
            values[(kind, m.group(1))] = int(m.group(2), 0)
    return values


def unpack():
    shutil.rmtree(f"{T}/aar", ignore_errors=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(f"{T}/aars/*.aar")):
        name = os.path.basename(aar)[:-4]
        d = f"{T}/aar/{name}"
        zipfile.ZipFile(aar).extractall(d)
        dest = f"{T}/test-classes" if name.startswith("monitor-") else f"{T}/classes"
        for jar in glob.glob(f"{d}/classes.jar") + glob.glob(f"{d}/libs/*.jar"):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])
        package = re.search(r'package="([^"]+)"', open(f"{d}/AndroidManifest.xml").read()).group(1)
        if os.path.isdir(f"{d}/res") and os.listdir(f"{d}/res"):
            res_dirs.append(f"{d}/res")
            if package not in COMMITTED:
                packages.append(package)
    return res_dirs, packages


def fix_library_res(res_dirs):
    """What Debian's aapt v1 does not take in newer library resources."""
    used_ids = set()
    for res in res_dirs:
        for xml in glob.glob(f"{res}/*/*.xml"):
            text = open(xml, encoding="utf-8").read()
            used_ids.update(re.findall(r'"@id/(\w+)"', text))
            fixed = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", fixed)
            fixed = re.sub(r'<attr format="[^"]*"\s+(name="android:\w+")', r"<attr \1", fixed)
            if fixed != text:
                open(xml, "w", encoding="utf-8").write(fixed)
    os.makedirs(f"{T}/res-ids/values", exist_ok=True)
    with open(f"{T}/res-ids/values/ids.xml", "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(used_ids)))


def aapt(res_dirs, gen, packages, apk=None):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-J", gen]
    for res in res_dirs:
        cmd += ["-S", res]
    if apk:
        cmd += ["-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    return f"{gen}/{APP.replace('.', '/')}/R.java"


def main():
    res_dirs, packages = unpack()
    fix_library_res(res_dirs)
    app_res = f"{T}/res-app"
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree("src/main/res", app_res)
    all_res = [app_res] + res_dirs + [f"{T}/res-ids"]

    # Pass 1 finds what exists; public.xml then pins it to the committed values.
    committed = r_values(f"src/main/java/{APP.replace('.', '/')}/R.java")
    first = r_values(aapt(all_res, f"{T}/gen-pass1", []))
    styles = {s.replace(".", "_"): s for xml in glob.glob("src/main/res/values/*.xml")
              for s in re.findall(r'<style name="([^"]+)"', open(xml).read())}
    with open(f"{app_res}/values/public.xml", "w") as f:
        f.write("<resources>\n")
        for (kind, name), value in sorted(committed.items()):
            if (kind, name) in first:
                if kind == "id":  # layouts' @+id come too late for aapt's public check
                    f.write(f'    <item type="id" name="{name}" />\n')
                f.write(f'    <public type="{kind}" name="{styles.get(name, name)}" id="0x{value:08x}" />\n')
        f.write("</resources>\n")

    generated = r_values(aapt(all_res, f"{T}/gen", packages, f"{T}/resources.ap_"))
    wrong = [f"R.{k}.{n}: committed 0x{v:08x}, aapt 0x{generated[(k, n)]:08x}"
             for (k, n), v in committed.items() if (k, n) in generated and generated[(k, n)] != v]
    used = {m for java in glob.glob("src/main/java/**/*.java", recursive=True) if not java.endswith("/R.java")
            for m in re.findall(r"(?<![\w.])R\.(\w+)\.(\w+)", open(java).read()) if m[0] not in ("attr", "styleable")}
    wrong += [f"R.{k}.{n}: used by the code, not in the resources" for k, n in sorted(used - set(generated))]
    if wrong:
        sys.exit("Committed R constants differ from aapt's table:\n" + "\n".join(wrong))

    sources = [p for p in glob.glob(f"{T}/gen/**/R.java", recursive=True)
               if not p.startswith(f"{T}/gen/{APP.replace('.', '/')}/")]
    subprocess.run(["javac", "-nowarn", "--release", "11", "-d", f"{T}/classes"] + sources, check=True)

    os.makedirs(f"{T}/tmp", exist_ok=True)  # surefire's java.io.tmpdir
    os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
    with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath(MANIFEST)}\n"
                f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n"
                f"android_custom_package={APP}\n")


if __name__ == "__main__":
    main()
