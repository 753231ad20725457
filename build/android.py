#!/usr/bin/env python3
"""Android build steps Maven lacks, run at generate-sources (see pom.xml):
1. puts the classes of every AAR in target/aars on the class path (unzipped into target/classes);
2. rewrites the libraries' res/ into a form Debian's aapt v1 accepts (target/lib-res);
3. links the app's and libraries' resources with aapt against the API 29 framework-res.apk
   (target/resources.ap_, ids of src/main/res/values/public.xml kept);
4. writes one R.java per library package with the linked ids (target/generated-sources/r);
   the app's own R is the committed src/main/java/cut/out/pro/R.java;
5. writes Robolectric's test_config.properties.
"""
import io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE, APP_ID = "cut.out.pro", "id.photo.maker.passport.photo"
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def aars():
    d = os.path.join(T, "aars")
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith(".aar"))


def unpack_classes(paths):
    out = os.path.join(T, "classes")
    for path in paths:
        with zipfile.ZipFile(path) as aar:
            jars = [n for n in aar.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for name in jars:
                with zipfile.ZipFile(io.BytesIO(aar.read(name))) as jar:
                    for entry in jar.namelist():
                        if entry.endswith("/") or entry.upper().startswith("META-INF/MANIFEST") or entry.endswith((".SF", ".RSA")):
                            continue
                        target = os.path.join(out, entry)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, "wb") as f:
                            f.write(jar.read(entry))


def framework_names():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    names = {}
    for t, n in re.findall(r"spec resource 0x\w+ android:(\w+)/(\w+):", dump):
        names.setdefault(t, set()).add(n)
    return names


def fix_library_res(src, dst, known, macros, inline):
    """Copies one library's res/ to dst in a form aapt v1 accepts."""
    attrs = known.get("attr", set())
    for folder in sorted(os.listdir(src)):
        for fname in sorted(os.listdir(os.path.join(src, folder))):
            data = open(os.path.join(src, folder, fname), "rb").read()
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            if not fname.endswith(".xml"):
                open(os.path.join(dst, folder, fname), "wb").write(data)
                continue
            text = data.decode("utf-8")
            text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>\s*", "", text)
            text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r"<id name=", "<item type=\"id\" name=", text)
            text = re.sub(r"<attr format=\"[^\"]+\" name=\"android:(\w+)\"", r'<attr name="android:\1"', text)
            text = re.sub(r"<attr name=\"android:(\w+)\" format=\"[^\"]+\"", r'<attr name="android:\1"', text)
            text = re.sub(r"<dimen name=\"(\w+)\">([^<]*%)</dimen>",
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            # android: attributes API 29 does not know
            text = re.sub(r"<attr name=\"android:(\w+)\"\s*/>",
                          lambda m: m.group(0) if m.group(1) in attrs else f'<attr name="android_{m.group(1)}" format="float"/>', text)
            text = re.sub(r"<item name=\"android:(\w+)\"[^>]*>[^<]*</item>\s*",
                          lambda m: m.group(0) if m.group(1) in attrs else "", text)
            text = re.sub(r"\sandroid:(\w+)=\"[^\"]*\"",
                          lambda m: m.group(0) if m.group(1) in attrs else "", text)
            text = re.sub(r"@android:color/(system_\w+)", "#ff808080", text)
            text = re.sub(r"@android:(\w+)/(\w+)", lambda m: m.group(0) if m.group(2) in known.get(m.group(1), ()) else
                          {"attr": "?android:attr/colorAccent"}.get(m.group(1), "@null"), text)
            if folder.startswith(("layout", "navigation")):
                text = text.replace("\"@id/", "\"@+id/")
            if "<aapt:attr" in text:
                text = extract_inline(text, fname[:-4], inline)
            open(os.path.join(dst, folder, fname), "w", encoding="utf-8").write(text)


def extract_inline(text, base, inline):
    """Moves each <aapt:attr name="X"><child/></aapt:attr> into its own file, referenced as X."""
    pattern = re.compile(r"<aapt:attr name=\"([\w:]+)\">\s*(<(\w+).*?)</aapt:attr>", re.S)
    out, last = [], 0
    for i, m in enumerate(pattern.finditer(text), 1):
        attr, body, tag = m.groups()
        folder = {"objectAnimator": "animator", "set": "animator", "pathInterpolator": "interpolator"}.get(tag, "drawable")
        name = f"{base}_inline_{i}"
        inline[(folder, name)] = body.replace(f"<{tag}", f'<{tag} xmlns:android="{ANDROID_NS}"', 1)
        head = text[last:m.start()]
        close = head.find(">", head.rfind("<"))
        out.append(head[:close] + f' {attr}="@{folder}/{name}"' + head[close:])
        last = m.end()
    out.append(text[last:])
    return "".join(out)


def pins(app_res, lib_dirs):
    """Pins entry 0 of each type only the libraries bring to a type id the app's R leaves free."""
    public = open(os.path.join(app_res, "values", "public.xml")).read()
    used = {int(i, 16) >> 16 & 0xff for i in re.findall(r"id=\"0x(\w+)\"", public)}
    used_types = set(re.findall(r"type=\"(\w+)\"", public))
    found = {}
    for d in lib_dirs:
        for folder in sorted(os.listdir(d)):
            path = os.path.join(d, folder)
            t = folder.split("-")[0]
            if t == "values":
                for f in sorted(os.listdir(path)):
                    for tag, name in re.findall(r"<(\w+)[^>]*?name=\"([\w.]+)\"", open(os.path.join(path, f)).read()):
                        typ = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                        if typ not in ("item", "bool", "color", "dimen", "integer", "string", "style", "array", "plurals", "fraction"):
                            continue
                        if tag == "item":
                            m = re.search(r"<item[^>]*type=\"(\w+)\"[^>]*name=\"%s\"|<item[^>]*name=\"%s\"[^>]*type=\"(\w+)\"" % (re.escape(name), re.escape(name)), open(os.path.join(path, f)).read())
                            typ = m and (m.group(1) or m.group(2))
                        if typ and typ not in found:
                            found[typ] = name
            elif os.listdir(path):
                found.setdefault(t, sorted(os.listdir(path))[0].split(".")[0])
    free = [i for i in range(2, 0x30) if i not in used]
    lines = []
    for typ in sorted(found):
        if typ in used_types or typ in ("attr", "styleable", "public"):
            continue
        lines.append(f'  <public type="{typ}" name="{found[typ]}" id="0x7f{free.pop(0):02x}0000"/>')
    return "<resources>\n" + "\n".join(lines) + "\n</resources>\n"


def r_java(package, names, values):
    by_type = {}
    for t, n in names:
        by_type.setdefault(t, []).append(n)
    out = [f"package {package};", "", "public final class R {"]
    for t in sorted(by_type):
        out.append(f"  public static final class {t} {{")
        for n in sorted(set(by_type[t])):
            kind, value = values.get((t, n), ("int", None))
            if value is None:
                continue
            out.append(f"    public static {kind} {n} = {value};")
        out.append("  }")
    out.append("}")
    return "\n".join(out) + "\n"


def main():
    paths = aars()
    stamp = os.path.join(T, "android.stamp")
    inputs = "\n".join(paths) + "\n" + str(max(os.path.getmtime(os.path.join(dp, f)) for dp, _, fs in
                                              os.walk(os.path.join(ROOT, "src", "main")) for f in fs if "/java" not in dp))
    if os.path.exists(stamp) and open(stamp).read() == inputs and os.path.exists(os.path.join(T, "classes", "androidx")):
        return
    unpack_classes(paths)

    known = framework_names()
    lib_root = os.path.join(T, "lib-res")
    shutil.rmtree(lib_root, ignore_errors=True)
    libraries = []  # (package, R.txt names, res dir)
    macros, inline = {}, {}
    for path in paths:
        with zipfile.ZipFile(path) as aar:
            for n in aar.namelist():
                if n.startswith("res/values/") and n.endswith(".xml"):
                    for k, v in re.findall(r"<macro name=\"(\w+)\">([^<]*)</macro>", aar.read(n).decode()):
                        macros[k] = v
    for path in paths:
        name = os.path.basename(path)[:-4]
        with zipfile.ZipFile(path) as aar:
            package = re.search(r"package=\"([\w.]+)\"", aar.read("AndroidManifest.xml").decode()).group(1)
            rtxt = aar.read("R.txt").decode() if "R.txt" in aar.namelist() else ""
            names = [(m.group(1), m.group(2)) for m in re.finditer(r"^\S+ (\w+) (\w+) ", rtxt, re.M)]
            res = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")]
            if res:
                raw = os.path.join(T, "lib-raw", name)
                shutil.rmtree(raw, ignore_errors=True)
                for n in res:
                    os.makedirs(os.path.dirname(os.path.join(raw, n)), exist_ok=True)
                    open(os.path.join(raw, n), "wb").write(aar.read(n))
                fix_library_res(os.path.join(raw, "res"), os.path.join(lib_root, name), known, macros, inline)
            libraries.append((package, names, os.path.join(lib_root, name) if res else None))
    gen_res = os.path.join(T, "gen-res")
    shutil.rmtree(gen_res, ignore_errors=True)
    os.makedirs(os.path.join(gen_res, "values"))
    for (folder, n), body in inline.items():
        os.makedirs(os.path.join(gen_res, folder), exist_ok=True)
        open(os.path.join(gen_res, folder, n + ".xml"), "w").write(body)
    app_res = os.path.join(ROOT, "src", "main", "res")
    lib_dirs = [d for _, _, d in libraries if d]
    open(os.path.join(gen_res, "values", "public_types.xml"), "w").write(pins(app_res, lib_dirs))

    manifest = open(os.path.join(ROOT, "src", "main", "AndroidManifest.xml")).read()
    merged = os.path.join(T, "AndroidManifest.xml")
    open(merged, "w").write(manifest.replace(f'package="{APP_PACKAGE}"', f'package="{APP_ID}"'))
    gen = os.path.join(T, "aapt-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-m", "-J", gen, "--output-text-symbols", gen, "--rename-manifest-package", APP_ID,
           "-F", os.path.join(T, "resources.ap_"), "-S", app_res, "-S", gen_res]
    for d in lib_dirs:
        cmd += ["-S", d]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.exit("aapt failed:\n" + result.stderr[-20000:])

    values = {}
    for m in re.finditer(r"^(int(?:\[\])?) (\w+) (\w+) (.*)$", open(os.path.join(gen, "R.txt")).read(), re.M):
        kind, t, n, v = m.groups()
        values[(t, n)] = (kind, v if kind == "int" else "new int[]" + v.strip())
    packages = {}
    for package, names, _ in libraries:
        if package != APP_PACKAGE and names:
            packages.setdefault(package, []).extend(names)
    rdir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    for package, names in packages.items():
        d = os.path.join(rdir, *package.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write(r_java(package, names, values))

    # the committed R.java must agree with what aapt linked
    committed = open(os.path.join(ROOT, "src", "main", "java", "cut", "out", "pro", "R.java")).read()
    current = None
    for line in committed.splitlines():
        m = re.search(r"class (\w+) \{", line)
        if m:
            current = m.group(1)
        m = re.search(r"public static int (\w+) = (\d+);", line)
        if m and current != "styleable" and (current, m.group(1)) in values:
            if int(values[(current, m.group(1))][1], 16) != int(m.group(2)):
                print(f"warning: R.{current}.{m.group(1)} is {m.group(2)} in R.java but {values[(current, m.group(1))][1]} linked")

    conf = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    open(os.path.join(conf, "test_config.properties"), "w").write(
        f"android_merged_manifest={merged}\nandroid_resource_apk={T}/resources.ap_\nandroid_custom_package={APP_PACKAGE}\n")
    open(stamp, "w").write(inputs)


if __name__ == "__main__":
    main()
