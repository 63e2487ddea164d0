#!/usr/bin/env python3
"""Build step that Maven runs before compiling (phase generate-sources).

- unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go into
  target/classes (so they are on the compile and test class paths), its res/ to aapt;
- links the resources with Debian's aapt (aapt 1) against the framework resources: R.java for the
  app's package and for each AAR's package, and target/app-res.apk, which Robolectric reads
  (named in com/android/tools/test_config.properties on the test class path);
- puts the framework attributes newer than aapt 1's API 29 (android:lStar,
  android:fontVariationSettings) back into the styleables of R whose library code reads them;
- writes BuildConfig beside R;
- links the source files that build (src/main/java and stubs/java less those in
  buildtools/files-out.txt) into target/src-in and target/stubs-in, the source directories that
  the pom names.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
STUBS = os.path.join(ROOT, 'stubs', 'java')
OUT_LIST = os.path.join(ROOT, 'buildtools', 'files-out.txt')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
# aapt 1 knows the framework of API 29: newer qualified folders and attributes are left out.
MAX_API = 29
NEWER_ATTRS = re.compile(r'\s*<(?:attr|item) name="android:(?:lStar|fontVariationSettings|'
                         r'windowLayoutInDisplayCutoutMode|dialogCornerRadius|'
                         r'fontProviderSystemFontFamily)"[^>]*?(?:/>|>[^<]*</item>)')


# The styleables of the AARs that name those newer framework attributes: the library code reads
# their indices from R, so R gets them back, with the ids that the framework of API 35 gives them.
STRIPPED_STYLEABLE_ATTRS = [('ColorStateListItem', 'lStar', 0x01010647),
                            ('FontFamilyFont', 'fontVariationSettings', 0x01010570)]


def api_of(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


def unpack_aars():
    aar_dir = os.path.join(TARGET, 'aars')
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    packages, res_dirs, library = [], [], set()
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith('.aar'):
            continue
        aar = os.path.join(aar_dir, name)
        out = os.path.join(TARGET, 'aar', name[:-4])
        stamp = os.path.join(out, '.stamp')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            mend_res(os.path.join(out, 'res'))
            open(stamp, 'w').close()
        listing = os.path.join(out, 'entries.txt')
        if not os.path.exists(listing):
            entries = []
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            # classes, and the .kotlin_module files through which Kotlin finds
                            # top-level functions
                            if not entry.endswith(('/', 'module-info.class', '.SF', '.RSA', 'MANIFEST.MF')) \
                                    and not entry.startswith('META-INF/versions/'):
                                z.extract(entry, classes)
                                entries.append(os.path.normpath(entry))
            with open(listing, 'w') as f:
                f.write('\n'.join(entries))
        library.update(open(listing).read().split('\n'))
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    # What an earlier build compiled goes, so that nothing compiles against a class that is out.
    for base, _, names in os.walk(classes):
        for fname in names:
            path = os.path.join(base, fname)
            if os.path.relpath(path, classes) not in library:
                os.remove(path)
    return packages, res_dirs


def mend_res(res):
    """Mends what aapt 1 can't link: folders for APIs above 29, newer framework attributes,
    aapt 2's macros (each use takes the macro's value) and ids used before their definition."""
    if not os.path.isdir(res):
        return
    files, macros = [], {}
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        if api_of(folder) > MAX_API:
            shutil.rmtree(path)
            continue
        for fname in os.listdir(path):
            if fname.endswith('.xml'):
                fpath = os.path.join(path, fname)
                text = open(fpath, encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                files.append((folder, fpath, text))
    for folder, fpath, text in files:
        mended = NEWER_ATTRS.sub('', text)
        mended = re.sub(r'\s*android:lStar="[^"]*"', '', mended)
        mended = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', mended)
        for _ in range(3):
            mended = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), mended)
        # aapt 1 takes no fraction in a dimen: a corner size of 30% becomes a fixed 16dp.
        mended = re.sub(r'(<dimen name="\w+">)\d+%(</dimen>)', r'\g<1>16dp\2', mended)
        mended = re.sub(r'<id name=', '<item type="id" name=', mended)
        mended = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', mended)
        if not folder.startswith('values'):
            mended = mended.replace('"@id/', '"@+id/')
        if mended != text:
            open(fpath, 'w', encoding='utf-8').write(mended)


def app_package():
    return re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)


def merged_manifest(package):
    """The manifest with ${applicationId} filled in, which aapt 1 does not do."""
    path = os.path.join(TARGET, 'AndroidManifest.xml')
    text = open(MANIFEST, encoding='utf-8').read().replace('${applicationId}', package)
    open(path, 'w', encoding='utf-8').write(text)
    return path


def link_resources(packages, res_dirs):
    os.makedirs(GEN, exist_ok=True)
    apk = os.path.join(TARGET, 'app-res.apk')
    own = app_package()
    manifest = merged_manifest(own)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-J', GEN, '-F', apk, '--no-version-vectors']
    if os.path.isdir(RES):
        cmd += ['-S', RES]
    for res in res_dirs:
        cmd += ['-S', res]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    # aapt takes about a minute: it runs again only when a resource, an asset or the manifest changed.
    inputs = [MANIFEST] + [os.path.join(b, f) for d in (RES, ASSETS) for b, _, fs in os.walk(d) for f in fs]
    stamp_text = repr(cmd) + repr(sorted((f, os.path.getmtime(f), os.path.getsize(f)) for f in inputs))
    stamp = os.path.join(TARGET, 'aapt.stamp')
    extra = sorted(set(p for p in packages if p != own))
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    if not (os.path.exists(stamp) and os.path.exists(apk) and open(stamp).read() == stamp_text):
        result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if result.returncode != 0:
            sys.stderr.write(result.stdout)
            sys.exit('aapt failed')
        with open(stamp, 'w') as f:
            f.write(stamp_text)
    props = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\n')
        f.write(f'android_merged_manifest={manifest}\n')
        f.write(f'android_merged_assets={ASSETS}\n')
        f.write(f'android_custom_package={own}\n')
    return own


def write_build_config(package):
    path = os.path.join(GEN, *package.split('.'), 'BuildConfig.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    fields = {}
    # String fields that the code reads from BuildConfig, with their values.
    for line in open(os.path.join(ROOT, 'buildtools', 'buildconfig.properties'), encoding='utf-8'):
        line = line.strip()
        if line and not line.startswith('#'):
            key, value = line.split('=', 1)
            fields[key.strip()] = value.strip()
    body = ''.join(f'  public static final String {k} = "{v}";\n' for k, v in fields.items())
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class BuildConfig {{\n'
                f'  public static final boolean DEBUG = false;\n'
                f'  public static final String APPLICATION_ID = "{package}";\n'
                f'  public static final String BUILD_TYPE = "release";\n'
                f'{body}}}\n')


def link_sources():
    """Links each source file that is in (src/main/java into target/src-in, stubs/java into
    target/stubs-in); buildtools/files-out.txt names the files that are out, stubs by stubs/java/..."""
    out = set()
    if os.path.exists(OUT_LIST):
        for line in open(OUT_LIST, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                out.add(line)
    count = 0
    for tree, dest, prefix in ((JAVA, 'src-in', ''), (STUBS, 'stubs-in', 'stubs/java/')):
        dest = os.path.join(TARGET, dest)
        shutil.rmtree(dest, ignore_errors=True)
        for base, _, files in os.walk(tree):
            for name in files:
                path = os.path.join(base, name)
                rel = os.path.relpath(path, tree)
                if prefix + rel in out or not name.endswith(('.java', '.kt')):
                    continue
                target = os.path.join(dest, rel)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                os.link(path, target)
                count += 1
    print(f'prepare.py: {count} source files in the build, {len(out)} still out')


def restore_styleable_attrs():
    """Puts the framework attributes that aapt 1 could not link back into each R's styleables
    (STRIPPED_STYLEABLE_ATTRS): the id joins the sorted array and every index follows it."""
    for base, _, names in os.walk(GEN):
        for name in names:
            if name != 'R.java':
                continue
            path = os.path.join(base, name)
            text = open(path, encoding='utf-8').read()
            changed = text
            for styleable, attr, attr_id in STRIPPED_STYLEABLE_ATTRS:
                array = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, changed)
                if not array:
                    continue
                ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array.group(2))]
                if attr_id in ids:
                    continue
                index = re.compile(r'(public static final int %s_(\w+) = )(\d+);' % styleable)
                id_of = {m.group(2): ids[int(m.group(3))] for m in index.finditer(changed)}
                id_of['android_' + attr] = attr_id
                ordered = sorted(id_of.values())
                changed = (changed[:array.start(2)] + '\n            ' +
                           ', '.join('0x%08x' % v for v in ordered) + '\n        ' + changed[array.end(2):])
                changed = index.sub(lambda m: m.group(1) + str(ordered.index(id_of[m.group(2)])) + ';', changed)
                last = list(index.finditer(changed))[-1]
                changed = (changed[:last.end()] + '\n        public static final int %s_android_%s = %d;'
                           % (styleable, attr, ordered.index(attr_id)) + changed[last.end():])
            if changed != text:
                open(path, 'w', encoding='utf-8').write(changed)


def main():
    packages, res_dirs = unpack_aars()
    own = link_resources(packages, res_dirs)
    restore_styleable_attrs()
    write_build_config(own)
    link_sources()


if __name__ == '__main__':
    main()
