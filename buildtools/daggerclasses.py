#!/usr/bin/env python3
"""Build step that Maven runs between the Kotlin and the Java compile (phase compile).

Dagger runs in javac, which sees the Kotlin classes only as compiled classes. Named to javac as
classes to process, the Kotlin classes that carry Dagger's annotations (@Module, @Inject
constructors and fields, assisted injection) get their factories and members injectors in the
same round as the Java sources. This writes their names into target/dagger-classes.txt, the
javac argument file that the pom's Java compile reads.

It also does the part of Hilt's aggregating step that the component needs: the map of view models
that HiltViewModelFactory creates them from holds each view model that is in this build (each
@HiltViewModel class and each one that a holder names, with an @Inject constructor), written as
the modules of app.di.ViewModelMaps (target/generated-sources/vm), a source file that the same
javac argument file names. A holder is a class that keeps a view model's class name in a
non-final static String field, set where it is declared or in its static block, whatever the
holder is called (*ViewModelName, *VmName, *NameFirst, *KeyOne, ...).

A class whose source carries @StabilityInferred gets a second one from the Compose compiler, and
Kotlin writes the two in a container class (StabilityInferred$Container) that no library holds,
which stops Dagger at that class. The container is replaced by the one annotation that it repeats
in the compiled class, which javac reads; the annotation is invisible at run time.
"""
import os
import re

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
CLASSES = os.path.join(TARGET, 'classes')
MARKS = (b'Ljavax/inject/Inject;', b'Ldagger/Module;', b'Ldagger/assisted/')
SOURCES = os.path.join(TARGET, 'src-in')
CONTAINER = b'Landroidx/compose/runtime/internal/StabilityInferred$Container;'
# a view model's class name held in a holder's static String field
HELD_NAME = r'\s*=\s*"([a-z]\w*(?:\.\w+)+\.[A-Z]\w*)"\s*;'
VIEW_MODELS = os.path.join(TARGET, 'generated-sources', 'vm', 'app', 'di', 'ViewModelMaps.java')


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
            if CONTAINER in data:
                data = unwrap_container(data)
                with open(path, 'wb') as f:
                    f.write(data)
            if any(mark in data for mark in MARKS):
                names.append(rel[:-len('.class')].replace(os.sep, '.').replace('$', '.'))
    models = view_models(library)
    write_view_model_maps(models)
    with open(os.path.join(TARGET, 'dagger-classes.txt'), 'w') as f:
        f.write('\n'.join(sorted(names) + [VIEW_MODELS]) + '\n')
    print(f'daggerclasses.py: {len(names)} Kotlin classes for Dagger to process; '
          f'{len(models)} view models in the map')


def view_models(library):
    """The view models of this build: @HiltViewModel classes and the classes that the holders
    name, where the class is in the build with an @Inject constructor."""
    named = set()
    for base, _, files in os.walk(SOURCES):
        for fname in files:
            if not fname.endswith(('.kt', '.java')):
                continue
            text = open(os.path.join(base, fname), encoding='utf-8', errors='replace').read()
            if fname.endswith('.java'):
                holder = re.escape(fname[:-len('.java')])
                named.update(re.findall(r'\bstatic\s+String\s+\w+' + HELD_NAME, text))
                named.update(re.findall(r'\b' + holder + r'\.\w+' + HELD_NAME, text))
            if fname.endswith('.java') and '@HiltViewModel' in text:
                pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
                named.add((pkg.group(1) + '.' if pkg else '') + fname[:-len('.java')])
    for base, _, files in os.walk(CLASSES):
        for fname in files:
            rel = os.path.relpath(os.path.join(base, fname), CLASSES)
            if fname.endswith('.class') and '$' not in fname and rel not in library:
                with open(os.path.join(base, fname), 'rb') as f:
                    if b'Ldagger/hilt/android/lifecycle/HiltViewModel;' in f.read():
                        named.add(rel[:-len('.class')].replace(os.sep, '.'))
    found = []
    for name in sorted(named):
        path = name.replace('.', os.sep)
        compiled, java = os.path.join(CLASSES, path + '.class'), os.path.join(SOURCES, path + '.java')
        if os.path.exists(compiled) and path + '.class' not in library:
            data = open(compiled, 'rb').read()
        elif os.path.exists(java):
            data = open(java, 'rb').read().replace(b'@Inject', b'Ljavax/inject/Inject;')
        else:
            continue
        if b'Ljavax/inject/Inject;' in data:
            found.append(name)
    return found


def unwrap_container(data):
    """The class file with its StabilityInferred$Container annotation replaced by the first
    annotation that the container holds."""
    pos, count, utf8 = 10, int.from_bytes(data[8:10], 'big'), {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            size = int.from_bytes(data[pos + 1:pos + 3], 'big')
            utf8[i] = data[pos + 3:pos + 3 + size]
            pos += 3 + size
        else:
            pos += 1 + {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3,
                        16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
        i += 2 if tag in (5, 6) else 1
    pos += 6
    pos += 2 + 2 * int.from_bytes(data[pos:pos + 2], 'big')
    for _ in range(2):  # fields, methods
        members, pos = int.from_bytes(data[pos:pos + 2], 'big'), pos + 2
        for _ in range(members):
            pos = skip_attributes(data, pos + 6)
    attributes, pos = int.from_bytes(data[pos:pos + 2], 'big'), pos + 2
    for _ in range(attributes):
        size = int.from_bytes(data[pos + 2:pos + 6], 'big')
        if utf8.get(int.from_bytes(data[pos:pos + 2], 'big')) == b'RuntimeInvisibleAnnotations':
            body, at, out = data[pos + 6:pos + 6 + size], 2, []
            for _ in range(int.from_bytes(body[:2], 'big')):
                end = skip_annotation(body, at)
                # the container's one pair, value = [@StabilityInferred(...), ...]: the first
                first = at + 10
                if (utf8.get(int.from_bytes(body[at:at + 2], 'big')) == CONTAINER
                        and body[at + 6:at + 7] == b'[' and body[first - 1:first] == b'@'):
                    out.append(body[first:skip_annotation(body, first)])
                else:
                    out.append(body[at:end])
                at = end
            body = body[:2] + b''.join(out)
            return (data[:pos + 2] + len(body).to_bytes(4, 'big') + body
                    + data[pos + 6 + size:])
        pos += 6 + size
    return data


def skip_attributes(data, pos):
    count, pos = int.from_bytes(data[pos:pos + 2], 'big'), pos + 2
    for _ in range(count):
        pos += 6 + int.from_bytes(data[pos + 2:pos + 6], 'big')
    return pos


def skip_annotation(data, pos):
    pairs, pos = int.from_bytes(data[pos + 2:pos + 4], 'big'), pos + 4
    for _ in range(pairs):
        pos = skip_element(data, pos + 2)
    return pos


def skip_element(data, pos):
    tag = chr(data[pos])
    if tag == '@':
        return skip_annotation(data, pos + 1)
    if tag == '[':
        count, pos = int.from_bytes(data[pos + 1:pos + 3], 'big'), pos + 3
        for _ in range(count):
            pos = skip_element(data, pos)
        return pos
    return pos + (5 if tag == 'e' else 3)


def write_view_model_maps(models):
    binds, keys = [], []
    for i, name in enumerate(models):
        binds.append(f'    @Binds @IntoMap @ClassKey({name}.class) @HiltViewModelMap '
                     f'abstract ViewModel viewModel{i}({name} viewModel);')
        keys.append(f'    @Provides @IntoMap @ClassKey({name}.class) @HiltViewModelMap.KeySet '
                    f'static boolean viewModel{i}() {{ return true; }}')
    os.makedirs(os.path.dirname(VIEW_MODELS), exist_ok=True)
    with open(VIEW_MODELS, 'w') as f:
        f.write('\n'.join([
            '// Written by buildtools/daggerclasses.py from the view models in this build.',
            'package app.di;',
            '',
            'import androidx.lifecycle.ViewModel;',
            'import dagger.Binds;',
            'import dagger.Module;',
            'import dagger.Provides;',
            'import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;',
            'import dagger.multibindings.ClassKey;',
            'import dagger.multibindings.IntoMap;',
            '',
            'public final class ViewModelMaps {',
            '  /** Each view model, bound by its class in the map that HiltViewModelFactory creates it from. */',
            '  @Module',
            '  public abstract static class ViewModels {',
            *binds,
            '  }',
            '',
            '  /** The keys of that map, which the activity-retained component holds. */',
            '  @Module',
            '  public abstract static class ViewModelKeys {',
            *keys,
            '  }',
            '}',
            '']))


if __name__ == '__main__':
    main()
