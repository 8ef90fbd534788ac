#!/usr/bin/env python3
"""Writes src/main/AndroidManifest.xml: the Application class and every activity, service and
receiver that the Maven build compiles (the first-commit files outside pom.xml's exclude list,
plus stubs/java). Run from the project root after a change to the exclude list."""
import os, re

ROOTS = ["src/main/java", "stubs/java"]
PKG = "com.ralrivio.parallelwitkey"
BASES = {"activity": {"Activity", "AppCompatActivity", "FragmentActivity", "UmengNotifyClickActivity"},
         "service": {"Service", "IntentService"},
         "receiver": {"BroadcastReceiver"}}

pom = open("pom.xml", encoding="utf-8").read()
compiler = pom[pom.index("<!-- First-commit files that do not compile yet"):]
excluded = set(re.findall(r"<exclude>(.*?)</exclude>", compiler.split("</excludes>")[0]))

classes = {}  # fqcn -> (super fqcn or simple name, abstract)
for root in ROOTS:
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith(".java"):
                continue
            rel = os.path.relpath(os.path.join(d, f), root)
            if root == "src/main/java" and rel in excluded:
                continue
            s = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            pkg = re.search(r"^package\s+([\w.]+);", s, re.M)
            pkg = pkg.group(1) if pkg else ""
            imports = {i.split(".")[-1]: i for i in re.findall(r"^import\s+([\w.]+);", s, re.M)}
            m = re.search(r"^public\s+(abstract\s+)?class\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)", s, re.M)
            if not m:
                continue
            sup = m.group(3)
            sup = imports.get(sup, sup if "." in sup else (pkg + "." + sup if os.path.exists(os.path.join(d, sup + ".java")) else sup))
            classes[pkg + "." + m.group(2)] = (sup, bool(m.group(1)))

def kind(name, seen=()):
    if name in seen:
        return None
    simple = name.split(".")[-1]
    for k, bases in BASES.items():
        if simple in bases and name not in classes:
            return k
    if name in classes:
        return kind(classes[name][0], seen + (name,))
    return None

supers = {sup for sup, _ in classes.values()}
entries = {"activity": [], "service": [], "receiver": []}
for name, (sup, abstract) in sorted(classes.items()):
    k = kind(name)
    # a base class that other classes of the build extend is no component of its own
    if k and not abstract and name not in supers:
        entries[k].append(name)

launcher = PKG + ".ui.splash.SplashActivity"
# screens whose code expects a launch mode: FingerPswActivity starts PayPswActvity again and only
# its onNewIntent reads that intent
LAUNCH_MODES = {PKG + ".ui.my.safecenter.PayPswActvity": "singleTask"}
# receivers whose onReceive checks for an action
RECEIVER_ACTIONS = {PKG + ".receiver.NetworkConnectChangedReceiver": "android.net.conn.CONNECTIVITY_CHANGE"}
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- Written by tools/manifest.py from the classes in the build. -->',
       '<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
       '    package="%s" android:versionCode="1" android:versionName="1.0">' % PKG,
       '    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="34" />',
       '    <uses-permission android:name="android.permission.INTERNET" />',
       '    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />',
       '    <uses-permission android:name="android.permission.CAMERA" />',
       '    <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />',
       '    <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />',
       '    <uses-permission android:name="android.permission.USE_FINGERPRINT" />',
       '    <application',
       '        android:name=".app.App"',
       '        android:label="@string/app_name"',
       '        android:theme="@style/AppTheme">']
for name in entries["activity"]:
    if name == launcher:
        out += ['        <activity android:name="%s" android:exported="true">' % name,
                '            <intent-filter>',
                '                <action android:name="android.intent.action.MAIN" />',
                '                <category android:name="android.intent.category.LAUNCHER" />',
                '            </intent-filter>',
                '        </activity>']
    else:
        mode = ' android:launchMode="%s"' % LAUNCH_MODES[name] if name in LAUNCH_MODES else ''
        out.append('        <activity android:name="%s" android:exported="false"%s />' % (name, mode))
for name in entries["service"]:
    out.append('        <service android:name="%s" android:exported="false" />' % name)
for name in entries["receiver"]:
    if name in RECEIVER_ACTIONS:
        out += ['        <receiver android:name="%s" android:exported="false">' % name,
                '            <intent-filter><action android:name="%s" /></intent-filter>' % RECEIVER_ACTIONS[name],
                '        </receiver>']
    else:
        out.append('        <receiver android:name="%s" android:exported="false" />' % name)
out += ['    </application>', '</manifest>', '']
open("src/main/AndroidManifest.xml", "w", encoding="utf-8").write("\n".join(out))
print({k: len(v) for k, v in entries.items()})
