#!/usr/bin/env python3
"""Build step that Maven runs between the Kotlin and the Java compile (phase compile).

Dagger runs in javac, which sees the Kotlin classes only as compiled classes. Named to javac as
classes to process, the Kotlin classes that carry Dagger's annotations (@Module, @Inject
constructors and fields, assisted injection) get their factories and members injectors in the
same round as the Java sources. This writes their names into target/dagger-classes.txt, the
javac argument file that the pom's Java compile reads.
"""
import os
import re

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
CLASSES = os.path.join(TARGET, 'classes')
MARKS = (b'Ljavax/inject/Inject;', b'Ldagger/Module;', b'Ldagger/assisted/')


def library_entries():
    entries = set()
    aar = os.path.join(TARGET, 'aar')
    for name in os.listdir(aar) if os.path.isdir(aar) else []:
        listing = os.path.join(aar, name, 'entries.txt')
        if os.path.exists(listing):
            entries.update(open(listing).read().split('\n'))
    return entries


def main():
    library = library_entries()
    names = []
    for base, _, files in os.walk(CLASSES):
        for fname in files:
            path = os.path.join(base, fname)
            rel = os.path.relpath(path, CLASSES)
            # the Kotlin compile's own classes, less local and synthetic ones
            if not fname.endswith('.class') or rel in library or re.search(r'\$(\d|\$)', rel):
                continue
            with open(path, 'rb') as f:
                data = f.read()
            if any(mark in data for mark in MARKS):
                names.append(rel[:-len('.class')].replace(os.sep, '.').replace('$', '.'))
    with open(os.path.join(TARGET, 'dagger-classes.txt'), 'w') as f:
        f.write('\n'.join(sorted(names)) + '\n')
    print(f'daggerclasses.py: {len(names)} Kotlin classes for Dagger to process')


if __name__ == '__main__':
    main()
