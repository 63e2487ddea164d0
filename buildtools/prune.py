#!/usr/bin/env python3
"""Keeps buildtools/files-out.txt, the list of source files that are still out of the build.

  buildtools/prune.py [--reset]

Compiles (mvn compile; each round's output in target/prune-roundN.log) and moves each file that
the compilers report an error in out of the build, with its first error as the reason; the files
that import a class of a file just moved out go with it. It repeats until the build compiles.
--reset starts again from every file in, so that files whose gaps have been filled come back in.
When the build compiles, README.md's list of the files still out is written afresh.
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT_LIST = os.path.join(ROOT, 'buildtools', 'files-out.txt')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
KOTLIN_ERROR = re.compile(r'^\[ERROR\] (?:file://)?\S*/target/(src|stubs)-in/(\S+?\.(?:kt|java)):[\[\d,:]+\]? (.*)$')
# Dagger's generated files name their source: DaggerX for component X, X_... for class X.
GENERATED_ERROR = re.compile(r'^\[ERROR\] \S*/target/generated-sources/annotations/(\S+/)?(?:Dagger)?([A-Za-z0-9]+)[_.]\S*?:\[[\d,]+\] (.*)$')
# The places in a Dagger error's trace: "[Component] pkg.Class(arg)", "[Component] pkg.Class.field".
DAGGER_SITE = re.compile(r'^\s+\[[\w.$]+\] ([\w.$]+)')
CRASH = re.compile(r'While analysing \S*/target/(src|stubs)-in/(\S+?\.kt):\d+:\d+: (.*)$')
STUBS = os.path.join(ROOT, 'stubs', 'java')


def source(key):
    """The file that a key of files-out.txt names: stubs by stubs/java/..., the rest by their
    path under src/main/java."""
    return os.path.join(ROOT, key) if key.startswith('stubs/java/') else os.path.join(JAVA, key)


def read_out():
    out = {}
    if os.path.exists(OUT_LIST):
        for line in open(OUT_LIST, encoding='utf-8'):
            path, _, reason = line.partition('#')
            if path.strip():
                out[path.strip()] = reason.strip()
    return out


def write_out(out):
    with open(OUT_LIST, 'w', encoding='utf-8') as f:
        f.write('# Source files (under src/main/java) still out of the build, each with the first error\n'
                '# that keeps it out. Written by buildtools/prune.py.\n')
        for path in sorted(out):
            f.write(f'{path}  # {out[path]}\n')


def write_readme(out):
    """Lists the files still out in README.md, by part (../shared/parts/NAME.files)."""
    readme = os.path.join(ROOT, 'README.md')
    parts_dir = os.path.join(ROOT, '..', 'shared', 'parts')
    part_of = {}
    if os.path.isdir(parts_dir):
        for name in sorted(os.listdir(parts_dir)):
            if name.endswith('.files'):
                for line in open(os.path.join(parts_dir, name), encoding='utf-8'):
                    part_of[line.strip()[len('src/main/java/'):]] = name[:-len('.files')]
    by_part = {}
    for path in sorted(out):
        by_part.setdefault(part_of.get(path, 'stubs' if path.startswith('stubs/') else 'other'), []).append(path)
    lines = [f'{len(out)} files are still out of the build '
             f'(buildtools/files-out.txt, kept by buildtools/prune.py), each with the first error that keeps it out.\n']
    for part in sorted(by_part):
        lines.append(f'\n### Part {part}: {len(by_part[part])} files out\n\n')
        lines += [f'- `{p}`: {out[p].replace("`", "")}\n' for p in by_part[part]]
    text = open(readme, encoding='utf-8').read()
    start, end = '<!-- files-out -->\n', '<!-- /files-out -->'
    head, rest = text.split(start, 1)
    text = head + start + ''.join(lines) + end + rest.split(end, 1)[1]
    open(readme, 'w', encoding='utf-8').write(text)


def declared_names(rel):
    """The package and the top-level names that a file declares."""
    text = open(source(rel), encoding='utf-8', errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    pkg = m.group(1) if m else ''
    names = set(re.findall(r'^(?:public |internal |private |abstract |final |open |sealed |data |enum |'
                           r'annotation |inline |value |fun |object |interface |class |typealias |'
                           r'const |val |var |static |@\w+ )*(?:class|interface|object|enum|typealias|'
                           r'fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)', text, re.M))
    names.add(os.path.basename(rel).split('.')[0])
    return pkg, names


def dependents(moved, inside):
    """Files still in that import a name declared by a file just moved out."""
    gone = set()
    for rel in moved:
        if not os.path.exists(source(rel)):
            continue
        pkg, names = declared_names(rel)
        gone |= {f'{pkg}.{n}' for n in names}
    found = {}
    for rel in inside:
        text = open(source(rel), encoding='utf-8', errors='replace').read()
        for imp in re.findall(r'^import\s+([\w.]+)', text, re.M):
            if imp in gone:
                found[rel] = f'imports {imp}, which is out'
                break
    return found


def dagger_culprit(lines, reported):
    """For a Dagger error that the component's file reports, the first file in its trace that
    asks for what cannot be provided (the class whose constructor, field or method is named)."""
    for line in lines:
        if line.startswith('['):
            break
        m = DAGGER_SITE.match(line)
        if not m:
            continue
        parts = m.group(1).replace('$', '.').split('.')
        for k in range(len(parts), 0, -1):
            for ext in ('.kt', '.java'):
                for prefix, tree in (('', JAVA), ('stubs/java/', STUBS)):
                    rel = '/'.join(parts[:k]) + ext
                    if os.path.exists(os.path.join(tree, rel)) and prefix + rel != reported:
                        return prefix + rel
    return None


def all_files():
    files = []
    for tree, prefix in ((JAVA, ''), (STUBS, 'stubs/java/')):
        for base, _, names in os.walk(tree):
            for name in names:
                if name.endswith(('.kt', '.java')):
                    files.append(prefix + os.path.relpath(os.path.join(base, name), tree))
    return files


def main():
    out = {} if '--reset' in sys.argv else read_out()
    write_out(out)
    for round_no in range(1, 60):
        everything = all_files()
        result = subprocess.run(['mvn', '-B', 'compile'], cwd=ROOT, stdout=subprocess.PIPE,
                                stderr=subprocess.STDOUT, text=True)
        with open(os.path.join(ROOT, 'target', f'prune-round{round_no}.log'), 'w') as log:
            log.write(result.stdout)
        if result.returncode == 0:
            write_readme(out)
            print(f'round {round_no}: the build compiles; {len(out)} files out')
            return 0
        moved, waiting = {}, {}
        lines = result.stdout.splitlines()
        for i, line in enumerate(lines):
            m = KOTLIN_ERROR.match(line) or CRASH.search(line)
            g = GENERATED_ERROR.match(line)
            if g:
                base = (g.group(1) or '') + g.group(2)
                named = [base + ext for ext in ('.kt', '.java') if os.path.exists(source(base + ext))]
                if named and named[0] not in out:
                    moved.setdefault(named[0], 'generated code: ' + g.group(3).strip()[:180])
            elif m:
                key = ('stubs/java/' if m.group(1) == 'stubs' else '') + m.group(2)
                if '[Dagger/' in line:
                    key = dagger_culprit(lines[i + 1:], key) or key
                # a class that Dagger writes is missing while other files fail: Dagger waits for
                # those, so the file that names it goes out only when nothing else fails
                later = lines[i + 1] if i + 1 < len(lines) else ''
                if re.search(r'symbol:\s+\w+ (Dagger\w+|\w+_(Factory|MembersInjector))\b', later):
                    waiting.setdefault(key, m.group(3).strip()[:200])
                elif key not in out and key not in moved:
                    moved[key] = m.group(3).strip()[:200]
        if not moved:
            moved = {k: r for k, r in waiting.items() if k not in out}
        if not moved:
            sys.stdout.write(result.stdout[-5000:])
            print('the build fails, but no file is named in its errors')
            return 1
        out.update(moved)
        out = {f: r for f, r in out.items() if os.path.exists(source(f))}
        inside = [f for f in everything if f not in out]
        follow = dependents(moved, inside)
        out.update(follow)
        write_out(out)
        print(f'round {round_no}: {len(moved)} files with errors and {len(follow)} that import them '
              f'moved out; {len(out)} out in all', flush=True)
    return 1


if __name__ == '__main__':
    sys.exit(main())
