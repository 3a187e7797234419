/*
 * Runs a fixed sequence over shared static state: main parses key=value arguments into opt, then
 * each step reads what earlier steps left behind. loadFramework fills frameworkRes and
 * collectMacros fills macros before copySanitised consults both, and every edit the sanitiser or
 * merger makes is appended to log, which is written out only at the very end. The directories
 * returned by explode feed class extraction, resource sanitising, asset merging, the manifest
 * merge and R.txt collection. The R.txt that the aapt run writes is what writeLibraryR reads, so
 * library R classes are written only after aapt succeeds. Staging, when requested, runs first and
 * uses none of this state.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Build step that stands in for the Android Gradle plugin. exec-maven-plugin runs it in generate-sources,
 * after maven-dependency-plugin:copy-dependencies has copied every AAR file to target/aars/{main,test}.
 *
 *  0. each .aar is unzipped to target/aars/exploded/{main,test}/NAME (skipped when up to date).
 *  1. classes.jar (and libs/*.jar) of each AAR -> target/classes (main) or target/test-classes (test),
 *     which kotlinc, javac and surefire all have on their class path; target/android/surefire-excludes.txt
 *     keeps surefire off the library classes in target/test-classes.
 *  2. res/ of each main AAR is copied to target/android/aar-res/NAME, made acceptable to aapt v1 and the
 *     API 29 framework-res.apk: folders with -vNN > 29 dropped; aapt2-only syntax rewritten (<macro> expanded,
 *     <id> -> <item type="id">, fraction <dimen> -> <item format="fraction">, format= dropped from android:
 *     attrs in styleables); android: attributes, items and references that API 29 lacks (android:lStar,
 *     @android:color/system_*, ...) removed. Every edit is logged in target/android/sanitise.log.
 *     All ids are declared up front (aapt v1 wants @+id before @id across files).
 *  3. the AAR manifests are merged into the app's (components, meta-data, permissions, ${applicationId} and the
 *     manifestPlaceholders=NAME=VALUE;... option); with applicationId=X the package becomes X and relative class
 *     names are expanded with the manifest's own package.
 *  4. aapt package: app res + extra res dirs + AAR res (overlays) -> target/android/resources.ap_,
 *     R.java for the app package and --extra-packages, and R.txt with the final ids.
 *  5. one R.java per library package, from each AAR's R.txt, with the ids of the merged R.txt;
 *     symbols removed in step 2 get a stand-in (styleable Foo_android_bar -> index of Foo_bar, else 0).
 *  6. com/android/tools/test_config.properties for Robolectric (binary resources).
 *  stage=SRC,DEST,LIST: SRC is mirrored into DEST less the files LIST names (paths below SRC, one a line,
 *     '#' comments), so that sources which don't compile yet stay out of the build; unchanged files keep
 *     their time stamps. Staged BuildConfig.java files get applicationId and flavor=NAME (see buildConfig).
 *
 * Usage: java AndroidPrep.java key=value ...  (see the exec-maven-plugin configuration in pom.xml)
 */
public class AndroidPrep {
    /**
     * Every command-line option, keyed by the text before the first '='; buildConfig,
     * mergeManifests and placeholders read it too, so main must fill it before anything else runs.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Filled only by loadFramework as "type/name" keys; attrOk and refOk test membership, so while
     * it is empty they reject every android: name and reference.
     */
    static Set<String> frameworkRes = new HashSet<>(); // "attr/lStar", "color/black", ... (public only)
    /**
     * Replaced by the frameworkApi option in main; copySanitised drops resource folders whose -vNN
     * qualifier is above it.
     */
    static int maxApi = 29;
    /**
     * Collects sanitiser edits, skipped duplicate assets and substitute R symbols; sanitiseXml
     * also compares its size before and after to tell whether a file was edited.
     */
    static List<String> log = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Each argument must contain '='. Splitting at the first one lets values carry '=':
            // "manifestPlaceholders=A=1;B=2" gives key manifestPlaceholders and value "A=1;B=2".
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        // buildDir, aarsMain, aarsTest, res, genDir, assets, manifest and testConfigDir have no
        // defaults and must be given.
        Path build = Paths.get(opt.get("buildDir"));
        Path android = build.resolve("android");
        Path aarsMain = Paths.get(opt.get("aarsMain"));
        Path aarsTest = Paths.get(opt.get("aarsTest"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        String framework = opt.get("framework");
        maxApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));

        // Staging runs before any AAR work and is independent of it.
        if (opt.containsKey("stage")) stage(opt.get("stage").split(","));

        // 1. classes
        List<Path> mainAars = explode(aarsMain, build.resolve("aars/exploded/main")), testAars = explode(aarsTest, build.resolve("aars/exploded/test"));
        // The returned package set is ignored for main AARs; only test packages need excluding
        // from surefire.
        for (Path aar : mainAars) extractClasses(aar, build.resolve("classes"));
        Set<String> testPkgs = new TreeSet<>();
        for (Path aar : testAars) testPkgs.addAll(extractClasses(aar, build.resolve("test-classes")));
        // surefire scans target/test-classes: keep it off the library classes put there (androidx.test has *Test classes)
        Files.createDirectories(android);
        Files.write(android.resolve("surefire-excludes.txt"), testPkgs.stream().map(p -> p + "/**").collect(Collectors.toList()));

        // 2. sanitised resources
        loadFramework(aapt, framework);
        Path aarRes = android.resolve("aar-res");
        // Cleared every run, unlike the exploded AARs, so sanitised copies from AARs that are no
        // longer present don't linger as -S dirs.
        deleteTree(aarRes);
        List<String> order = new ArrayList<>();
        if (opt.containsKey("aarOrder")) order = Arrays.asList(opt.get("aarOrder").split(","));
        final List<String> ord = order;
        mainAars.sort(Comparator.comparingInt((Path p) -> {
            // Strips the version suffix so aarOrder can list plain artifact names:
            // "appcompat-1.6.1" gives "appcompat", "core-1.9.0-alpha01" gives "core". Unlisted
            // AARs sort after all listed ones, ties broken by path; this order is the order of the
            // -S dirs passed to aapt.
            int i = ord.indexOf(p.getFileName().toString().replaceAll("-[0-9][^-]*(-[a-z0-9]+)?$", ""));
            return i < 0 ? Integer.MAX_VALUE : i;
        }).thenComparing(Path::toString));
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<Path>> libRtxt = new LinkedHashMap<>(); // package -> R.txt files
        // All macros are gathered before any file is sanitised, so a macro defined in one AAR can
        // be used in another AAR's files.
        for (Path aar : mainAars) collectMacros(aar.resolve("res/values"));
        for (Path aar : mainAars) {
            Path res = aar.resolve("res");
            String pkg = manifestPackage(aar.resolve("AndroidManifest.xml"));
            Path rtxt = aar.resolve("R.txt");
            // Only AARs with a manifest package and a non-empty R.txt get a library R class; AARs
            // sharing a package add to one list and produce one merged R.java.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0)
                libRtxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
            // AARs with no regular file under res/ contribute no -S dir.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path dst = aarRes.resolve(aar.getFileName());
                copySanitised(res, dst);
                resDirs.add(dst);
            }
        }

        // aapt v1 resolves @id/x only if x is declared before use; declare every id up front
        Set<String> ids = new TreeSet<>();
        // Matches both the declaring form @+id/x and the referencing form @id/x, so every id named
        // anywhere is declared.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        List<Path> allRes = new ArrayList<>(resDirs);
        // res is a comma-separated list of the app's own resource dirs; entries that aren't
        // directories are skipped below.
        for (String r : opt.get("res").split(",")) allRes.add(Paths.get(r));
        for (Path r : allRes) {
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                // Every XML file is scanned regardless of folder type, so ids from layouts, menus
                // and values all land in the de-duplicating TreeSet.
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = idRef.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        // The id file sits in its own "_all-ids" res tree and so reaches aapt as one more -S dir;
        // each id becomes a line such as <item type="id" name="toolbar"/>.
        Path idsDir = aarRes.resolve("_all-ids/values");
        Files.createDirectories(idsDir);
        Files.write(idsDir.resolve("ids.xml"), Stream.concat(Stream.of("<resources>"),
                Stream.concat(ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>"), Stream.of("</resources>"))).collect(Collectors.toList()));
        // The parent (the res root) is added because -S expects a directory holding type folders,
        // not the values folder itself.
        resDirs.add(idsDir.getParent());

        // 3. aapt
        Path gen = Paths.get(opt.get("genDir"));
        // Emptied so R.java files of packages that are no longer built don't remain in the
        // generated sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = android.resolve("resources.ap_");
        // merged assets, as AGP packs them: the app's own, then each AAR's assets/ (first one wins);
        // libraries read these at run time (libphonenumber-android's metadata, used by com.hbb20:ccp)
        Path assets = android.resolve("merged-assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> assetDirs = new ArrayList<>();
        // The app's assets come first and the AARs follow in sorted order, so on a path clash the
        // app's file wins.
        assetDirs.add(Paths.get(opt.get("assets")));
        for (Path aar : mainAars) assetDirs.add(aar.resolve("assets"));
        int assetFiles = 0;
        for (Path a : assetDirs) {
            if (!Files.isDirectory(a)) continue;
            try (Stream<Path> s = Files.walk(a)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // The path below the asset dir is kept, so assets/a/b.txt lands at
                    // merged-assets/a/b.txt.
                    Path t = assets.resolve(a.relativize(f).toString());
                    if (Files.exists(t)) { log.add("asset " + t + " already given; skipped the one in " + a); continue; }
                    Files.createDirectories(t.getParent());
                    Files.copy(f, t);
                    assetFiles++;
                }
            }
        }
        System.out.printf("AndroidPrep: %d asset files merged%n", assetFiles);
        Path manifest = android.resolve("AndroidManifest.xml");
        // Must precede the aapt call, whose -M points at the merged manifest.
        mergeManifests(Paths.get(opt.get("manifest")), mainAars, manifest);
        // Read from the app's own manifest, not the merged one, whose package has been replaced by
        // applicationId; R.java is therefore generated for the code's package.
        String namespace = manifestPackage(Paths.get(opt.get("manifest")));
        // -m creates package directories under -J, --auto-add-overlay lets overlay dirs add
        // resources the base lacks, and --output-text-symbols writes R.txt into the android dir,
        // where step 4 reads it.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--custom-package", namespace,
                "--no-version-vectors", "--no-crunch", "-M", manifest.toString(), "-I", framework,
                "-A", assets.toString(), "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", android.toString()));
        if (opt.containsKey("extraPackages")) { cmd.add("--extra-packages"); cmd.add(opt.get("extraPackages")); }
        // The app's res dirs precede the AAR dirs; aapt gives the leftmost -S dir precedence, so
        // app values override library values of the same name.
        for (String r : opt.get("res").split(",")) { if (Files.isDirectory(Paths.get(r))) { cmd.add("-S"); cmd.add(r); } }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // Saved so a failing run can be repeated by hand; the exception message points at this
        // file.
        Files.write(android.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        long tAapt = System.currentTimeMillis();
        System.out.printf("AndroidPrep: steps 0-2 (explode, classes, sanitise, ids, manifest) %d ms%n", tAapt - t0);
        Process p = pb.start();
        // stderr is merged into stdout and read to the end before waitFor, so the child cannot
        // block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new RuntimeException("aapt failed (" + rc + "); command in " + android.resolve("aapt-command.txt"));
        }
        System.out.printf("AndroidPrep: aapt package %d ms, resources.ap_ %d bytes%n", System.currentTimeMillis() - tAapt, Files.size(apk));

        // 4. library R classes
        Map<String, String> merged = readRtxt(android.resolve("R.txt"));
        Set<String> skip = new HashSet<>();
        skip.add(namespace);
        // Here extraPackages is split on ':'; those packages already got an R.java from aapt and
        // are skipped so that file isn't overwritten.
        if (opt.containsKey("extraPackages")) skip.addAll(Arrays.asList(opt.get("extraPackages").split(":")));
        int stand = 0;
        for (Map.Entry<String, List<Path>> e : libRtxt.entrySet()) {
            if (skip.contains(e.getKey())) continue;
            stand += writeLibraryR(gen, e.getKey(), e.getValue(), merged);
        }

        // 5. Robolectric config
        Path cfg = Paths.get(opt.get("testConfigDir")).resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, List.of(
                "android_merged_manifest=" + manifest.toAbsolutePath(),
                "android_merged_assets=" + assets.toAbsolutePath(),
                "android_resource_apk=" + apk.toAbsolutePath(),
                "android_custom_package=" + opt.getOrDefault("customPackage", namespace)));
        // Written last so it covers the edits of every step.
        Files.write(android.resolve("sanitise.log"), log);
        System.out.printf("AndroidPrep: %d main AARs, %d test AARs, %d res dirs, %d library R classes, %d stand-in symbols, %d sanitiser edits, %d ms%n",
                mainAars.size(), testAars.size(), resDirs.size(), libRtxt.size(), stand, log.size(), System.currentTimeMillis() - t0);
    }

    // ---------------------------------------------------------------- staged sources
    static void stage(String[] a) throws IOException {
        // a holds SRC, DEST and LIST in that order. Entries in LIST are matched against
        // relativize().toString() exactly, so they must use the platform's path separator.
        Path src = Paths.get(a[0]), dest = Paths.get(a[1]);
        Set<String> pending = new HashSet<>();
        for (String l : Files.readAllLines(Paths.get(a[2]))) {
            // A '#' and everything after it are dropped: "a/B.kt # needs X" becomes "a/B.kt";
            // blank results are ignored.
            l = l.replaceAll("#.*", "").trim();
            if (!l.isEmpty()) pending.add(l);
        }
        Set<Path> keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString();
                // Pending files are neither copied nor kept, so an earlier copy in DEST is deleted
                // below.
                if (pending.contains(rel)) continue;
                Path t = dest.resolve(rel);
                keep.add(t);
                byte[] text = Files.readAllBytes(f);
                // Rewritten before the comparison, so a changed applicationId or flavor changes
                // the bytes and the staged file is rewritten.
                if (f.getFileName().toString().equals("BuildConfig.java")) text = buildConfig(new String(text)).getBytes();
                // Identical content is left untouched so its time stamp stays and incremental
                // compilers see no change.
                if (Files.exists(t) && Arrays.equals(Files.readAllBytes(t), text)) continue;
                Files.createDirectories(t.getParent());
                Files.write(t, text);
            }
        }
        // Any file in DEST not produced by this run is removed; empty directories are left in
        // place.
        if (Files.isDirectory(dest)) try (Stream<Path> s = Files.walk(dest)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!keep.contains(f)) Files.delete(f);
        }
        // The pending count is the number of list entries, not the number of files actually held
        // back.
        System.out.printf("AndroidPrep: %d sources staged, %d pending%n", keep.size(), pending.size());
    }

    /** The staged BuildConfig carries the built app's values, as the Android build generates them per flavour:
     *  APPLICATION_ID=applicationId, FLAVOR_version=flavor, FLAVOR=flavor + FLAVOR_environment (capitalised). */
    static String buildConfig(String text) {
        // Only the quoted value after "APPLICATION_ID = " is replaced; "$1" keeps the prefix.
        if (opt.containsKey("applicationId"))
            text = text.replaceAll("(APPLICATION_ID = )\"[^\"]*\"", "$1\"" + opt.get("applicationId") + "\"");
        // FLAVOR and FLAVOR_version are rewritten only when both the flavor option and a
        // FLAVOR_environment line exist.
        Matcher env = Pattern.compile("FLAVOR_environment = \"([^\"]*)\"").matcher(text);
        if (!opt.containsKey("flavor") || !env.find()) return text;
        String flavor = opt.get("flavor"), e = env.group(1);
        text = text.replaceAll("(FLAVOR_version = )\"[^\"]*\"", "$1\"" + flavor + "\"");
        // The environment is capitalised and appended: flavor "demo" with FLAVOR_environment
        // "staging" gives FLAVOR = "demoStaging".
        return text.replaceAll("(FLAVOR = )\"[^\"]*\"", "$1\"" + flavor + e.substring(0, 1).toUpperCase() + e.substring(1) + "\"");
    }

    // ---------------------------------------------------------------- classes
    static Set<String> extractClasses(Path aar, Path dest) throws IOException {
        Set<String> pkgs = new TreeSet<>();
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        Path libs = aar.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {
                    String n = ze.getName();
                    // Jar manifests and signature files are per-jar metadata and are not copied
                    // into the shared class directory.
                    if (ze.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                    // module-info.class and multi-release entries under META-INF/versions/ are
                    // skipped for all libraries, leaving only the base class files.
                    if (n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
                    // two libraries may ship a .kotlin_module of the same name: an overwritten one hides its top-level functions
                    if (n.matches("META-INF/[^/]+\\.kotlin_module")) n = "META-INF/" + aar.getFileName() + "__" + n.substring(9);
                    Path t = dest.resolve(n).normalize();
                    // Entry names that normalise to a path outside dest, e.g. through "..", are
                    // skipped.
                    if (!t.startsWith(dest)) continue;
                    Files.createDirectories(t.getParent());
                    // Later jars overwrite earlier ones, so when two libraries ship the same class
                    // the last one copied is kept.
                    Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
                    String[] seg = n.split("/");
                    // Only classes at least two folders deep count: "androidx/test/core/X.class"
                    // adds "androidx/test", while "a/X.class" has two segments and adds nothing.
                    if (n.endsWith(".class") && seg.length > 2) pkgs.add(seg[0] + "/" + seg[1]);
                }
            }
        }
        return pkgs;
    }

    // ---------------------------------------------------------------- framework symbols
    static void loadFramework(String aapt, String framework) throws Exception {
        // Lines of interest look like "spec resource 0x... android:attr/theme: flags=0x...",
        // giving type, name and flags.
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+)/([^:]+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                // Only entries with flag bit 0x40000000 set are kept; per the field's note, these
                // are the public symbols.
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) frameworkRes.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
        // The exit code is not checked; fewer than 1000 symbols is the sign that the dump failed,
        // and everything after would strip most android: references.
        if (frameworkRes.size() < 1000) throw new RuntimeException("could not read framework resources from " + framework);
    }

    static final Pattern ANDROID_REF = Pattern.compile("[@?]\\+?\\*?android:(?:([a-z-]+)/)?([A-Za-z0-9_.]+)");

    /** false if the value references an android: resource that the framework lacks */
    static boolean refOk(String v) {
        // A null value has nothing to check and passes.
        if (v == null) return true;
        Matcher m = ANDROID_REF.matcher(v.trim());
        while (m.find()) {
            String type = m.group(1);
            // The short theme form ?android:foo names attr/foo.
            if (type == null) type = "attr"; // ?android:foo
            // Any android id in a value that contains "@+" is let through, since it is being
            // declared rather than looked up.
            if (type.equals("id") && v.contains("@+")) continue;
            // A single reference the framework lacks makes the whole value fail.
            if (!frameworkRes.contains(type + "/" + m.group(2))) return false;
        }
        return true;
    }

    /**
     * Takes the name without the "android:" prefix; only public framework attrs pass.
     */
    static boolean attrOk(String androidAttr) { return frameworkRes.contains("attr/" + androidAttr); }

    // ---------------------------------------------------------------- resources
    static final Pattern API = Pattern.compile("-v(\\d+)(?:-|$)");

    /**
     * Walks only the type folders directly under res; XML files go through sanitiseXml, in values
     * mode for folders whose name starts with "values", and other files are copied byte for byte.
     */
    static void copySanitised(Path src, Path dst) throws Exception {
        try (Stream<Path> dirs = Files.list(src)) {
            for (Path d : dirs.collect(Collectors.toList())) {
                String name = d.getFileName().toString();
                Matcher m = API.matcher(name);
                // With maxApi 29, "values-v31" is skipped entirely while "values-v28" is copied.
                if (m.find() && Integer.parseInt(m.group(1)) > maxApi) { log.add("dropped folder " + d); continue; }
                Path out = dst.resolve(name);
                Files.createDirectories(out);
                try (Stream<Path> files = Files.list(d)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        Path t = out.resolve(f.getFileName());
                        if (f.toString().endsWith(".xml")) {
                            sanitiseXml(f, t, name.startsWith("values"));
                        } else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static void sanitiseXml(Path in, Path out, boolean values) throws Exception {
        String original = Files.readString(in);
        // Macros are expanded on the raw text first, so the DOM below sees only expanded values.
        String text = expandMacros(original);
        if (!text.equals(original)) log.add("expanded @macro references in " + in);
        // Fast path: a file with no android: text, and for values files no <id , <macro or
        // fraction dimen ("%</dimen>"), is written as text without parsing.
        if (!text.contains("android:") && !(values && (text.contains("<id ") || text.contains("<macro") || text.contains("%</dimen>")))) { Files.writeString(out, text); return; }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(text)));
        // When macros were expanded, -1 makes the final size check fail, so the DOM is written;
        // both outputs carry the expanded text.
        int before = text.equals(original) ? log.size() : -1;
        if (values) {
            Element root = doc.getDocumentElement();
            // children returns a snapshot list, so removing or renaming nodes inside the loop
            // doesn't disturb the iteration.
            for (Element res : children(root)) {
                String tag = res.getTagName(), name = res.getAttribute("name");
                if (tag.equals("macro")) { // aapt2 only: a compile-time text substitution, expanded above
                    root.removeChild(res);
                    log.add("removed <macro name=" + name + "> in " + in);
                    continue;
                }
                // For example <dimen name="w">50%</dimen> becomes <item type="dimen"
                // format="fraction" name="w">50%</item>.
                if (tag.equals("dimen") && text(res).trim().endsWith("%")) { // aapt2 allows fractions in <dimen>
                    Element item = (Element) doc.renameNode(res, null, "item");
                    item.setAttribute("type", "dimen");
                    item.setAttribute("format", "fraction");
                    log.add("rewrote fraction <dimen name=" + name + "> as <item type=dimen format=fraction> in " + in);
                    continue;
                }
                if (tag.equals("id")) { // aapt2 short form; aapt v1 wants <item type="id">
                    Element item = (Element) doc.renameNode(res, null, "item");
                    item.setAttribute("type", "id");
                    log.add("rewrote <id name=" + name + "> as <item type=\"id\"> in " + in);
                    continue;
                }
                // A values file redeclaring an android: attr the framework lacks loses that
                // declaration.
                if (tag.equals("attr") && name.startsWith("android:") && !attrOk(name.substring(8))) {
                    remove(res, in); continue;
                }
                // The whole resource goes when its own value or its parent style refers to an
                // android: resource the framework lacks.
                if (!refOk(text(res)) || !refOk(res.getAttribute("parent"))) { remove(res, in); continue; }
                for (Element c : children(res)) { // style items, styleable attrs, array items, plurals
                    String cn = c.getAttribute("name");
                    if (cn.startsWith("android:") && !attrOk(cn.substring(8))) { remove(c, in); continue; }
                    if (tag.equals("declare-styleable") && cn.startsWith("android:") && c.hasAttribute("format")) {
                        // aapt v1 takes <attr name="android:x" format=".."/> as a second definition of android:x
                        c.removeAttribute("format");
                        log.add("dropped format of <attr name=" + cn + "> in styleable " + name + " in " + in);
                    }
                    // Runs after the format drop, so an attr can be edited and still removed if
                    // its text has a bad reference.
                    if (!refOk(text(c))) remove(c, in);
                }
            }
        } else {
            sanitiseElement(doc.getDocumentElement(), in);
        }
        // No edits means the text is written unchanged, keeping the file's original formatting.
        if (log.size() == before) { Files.writeString(out, text); return; }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /**
     * Macro name to trimmed body, across all main AARs; a later definition with the same name
     * replaces an earlier one.
     */
    static Map<String, String> macros = new HashMap<>();
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    static void collectMacros(Path valuesDir) throws IOException {
        if (!Files.isDirectory(valuesDir)) return;
        // Only the exact form <macro name="..."> with double quotes is found; the non-greedy body
        // may span lines.
        Pattern def = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        try (Stream<Path> s = Files.list(valuesDir)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = def.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static String expandMacros(String text) {
        // Up to ten rounds resolve macros that use other macros; a cycle stops after ten rounds
        // with @macro/ text left in place.
        for (int round = 0; round < 10 && text.contains("@macro/"); round++) {
            Matcher m = MACRO_REF.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String v = macros.get(m.group(1));
                // An unknown macro aborts the build.
                if (v == null) throw new RuntimeException("unknown macro " + m.group());
                // quoteReplacement keeps '$' and '\' in a macro body literal.
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    /**
     * Recursively removes, from an element and all its descendants, android-namespace attributes
     * the framework lacks and any attribute whose value refers to a missing android: resource.
     */
    static void sanitiseElement(Element e, Path in) {
        NamedNodeMap attrs = e.getAttributes();
        // Attributes are gathered first and removed afterwards, because removing while indexing
        // the live NamedNodeMap would shift the indices.
        List<Attr> drop = new ArrayList<>();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if ("http://schemas.android.com/apk/res/android".equals(a.getNamespaceURI()) && !attrOk(a.getLocalName())) drop.add(a);
            else if (!refOk(a.getValue())) drop.add(a);
        }
        for (Attr a : drop) { e.removeAttributeNode(a); log.add("removed attribute " + a.getName() + "=" + a.getValue() + " in " + in); }
        for (Element c : children(e)) sanitiseElement(c, in);
    }

    /**
     * Joins only the element's direct text and CDATA children; text inside nested elements is not
     * included.
     */
    static String text(Element e) {
        StringBuilder sb = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) sb.append(n.getNodeValue());
        return sb.toString();
    }

    /**
     * Returns a fresh list of direct element children, so callers can remove nodes while looping
     * over it.
     */
    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    /**
     * The log line names both the removed element and its parent, e.g. an item inside a named
     * style.
     */
    static void remove(Element e, Path in) {
        Element parent = (Element) e.getParentNode();
        log.add("removed <" + e.getTagName() + " name=" + e.getAttribute("name") + "> from <" + parent.getTagName() + " name=" + parent.getAttribute("name") + "> in " + in);
        parent.removeChild(e);
    }

    // ---------------------------------------------------------------- R classes
    static final Pattern RLINE = Pattern.compile("^(int(?:\\[\\])?) (\\w+) (\\w+) (.*)$");

    /**
     * Builds "type/name" to "DECL VALUE" in file order; lines that don't match are ignored and a
     * repeated key keeps the last value.
     */
    static Map<String, String> readRtxt(Path p) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(p)) {
            Matcher x = RLINE.matcher(l.trim());
            if (x.matches()) m.put(x.group(2) + "/" + x.group(3), x.group(1) + " " + x.group(4).trim());
        }
        return m;
    }

    /**
     * Writes one R.java for pkg naming each symbol in its R.txt files, with the value the merged
     * R.txt gives, since the library's own ids don't match the app's final table; returns how many
     * symbols had no merged value.
     */
    static int writeLibraryR(Path gen, String pkg, List<Path> rtxts, Map<String, String> merged) throws IOException {
        // TreeMaps keep types and names sorted, so the output doesn't depend on file order.
        Map<String, Map<String, String>> byType = new TreeMap<>();
        int stand = 0;
        for (Path rt : rtxts) {
            for (Map.Entry<String, String> e : readRtxt(rt).entrySet()) {
                String[] tn = e.getKey().split("/");
                String type = tn[0], name = tn[1];
                String decl = e.getValue().startsWith("int[]") ? "int[]" : "int";
                String v = merged.get(e.getKey());
                if (v == null) {
                    stand++;
                    // A missing array becomes an empty array literal.
                    if (decl.equals("int[]")) v = "int[] { }";
                    else if (type.equals("styleable") && name.contains("_android_")) {
                        // A missing "Foo_android_textColor" takes the index of "Foo_textColor"
                        // when the merged table has it, else 0.
                        String alt = merged.get("styleable/" + name.replace("_android_", "_"));
                        v = alt != null ? alt : "int 0";
                    } else v = "int 0";
                    log.add("stand-in " + pkg + ".R." + type + "." + name + " = " + v);
                }
                // The declaration word is cut off, leaving "0x7f..." or "{ ... }"; the same symbol
                // in two R.txt files keeps the later value.
                byType.computeIfAbsent(type, k -> new TreeMap<>()).put(name, v.substring(v.indexOf(' ') + 1));
            }
        }
        StringBuilder sb = new StringBuilder("/* generated by AndroidPrep from R.txt; ids from the merged resources */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                String v = f.getValue();
                // Values beginning with "{" are arrays and are written as "new int[] { ... }".
                boolean arr = v.startsWith("{");
                sb.append("    public static final ").append(arr ? "int[] " : "int ").append(f.getKey()).append(" = ")
                        .append(arr ? "new int[] " + v : v).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
        return stand;
    }

    // ---------------------------------------------------------------- manifest
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    /** A small manifest merger: components, meta-data and permissions of the AARs join the app's. */
    static void mergeManifests(Path appManifest, List<Path> aars, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        // Parsed namespace-aware so android: attributes can be read and set by namespace URI.
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        String pkg = root.getAttribute("package");
        // The app manifest must have an <application> element; orElseThrow aborts otherwise.
        Element application = children(root).stream().filter(e -> e.getTagName().equals("application")).findFirst().orElseThrow();
        for (Path aar : aars) {
            Path m = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Element lib = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
            String libPkg = lib.getAttribute("package");
            // Relative names are expanded with the library's own package before import; otherwise
            // the later pass would expand them with the app's package. ".Foo" in library "a.b"
            // becomes "a.b.Foo".
            for (String tag : List.of("activity", "activity-alias", "service", "receiver", "provider")) {
                NodeList ln = lib.getElementsByTagName(tag);
                for (int i = 0; i < ln.getLength(); i++) {
                    Element c = (Element) ln.item(i);
                    for (String a : List.of("name", "targetActivity"))
                        if (c.getAttributeNS(ANDROID_NS, a).startsWith(".")) c.setAttributeNS(ANDROID_NS, "android:" + a, libPkg + c.getAttributeNS(ANDROID_NS, a));
                }
            }
            // Only top-level permission elements and <application> children are merged; all other
            // library elements are ignored.
            for (Element e : children(lib)) {
                if (e.getTagName().equals("uses-permission") || e.getTagName().equals("permission")) {
                    // Permissions go before <application>, where the merger inserts them.
                    mergeInto(app, root, e, application);
                } else if (e.getTagName().equals("application")) {
                    for (Element c : children(e)) mergeInto(app, application, c, null);
                }
            }
        }
        // as the Android Gradle plugin does: class names are expanded with the namespace, the package becomes the applicationId
        String appId = opt.getOrDefault("applicationId", pkg);
        // The app's relative names are expanded with its original package before the package
        // attribute is replaced.
        for (String tag : List.of("application", "activity", "activity-alias", "service", "receiver", "provider")) {
            NodeList l = root.getElementsByTagName(tag);
            for (int i = 0; i < l.getLength(); i++) {
                Element c = (Element) l.item(i);
                for (String a : List.of("name", "targetActivity"))
                    if (c.getAttributeNS(ANDROID_NS, a).startsWith(".")) c.setAttributeNS(ANDROID_NS, "android:" + a, pkg + c.getAttributeNS(ANDROID_NS, a));
            }
        }
        root.setAttribute("package", appId);
        // Placeholders are filled with appId, so ${applicationId} becomes the built app's id, not
        // the namespace.
        fixAttributes(root, appId);
        // out is passed only to label the log entries.
        sanitiseElement(root, out);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(out.toFile()));
    }

    /**
     * Adds libNode under parent unless a child with the same tag and android:name exists; then its
     * children are merged into that one instead. Elements without android:name compare as "" and
     * match the first unnamed sibling of the same tag. Attributes of an existing element are kept
     * unchanged.
     */
    static void mergeInto(Document doc, Element parent, Element libNode, Element before) {
        String name = libNode.getAttributeNS(ANDROID_NS, "name");
        for (Element existing : children(parent)) {
            if (existing.getTagName().equals(libNode.getTagName()) && existing.getAttributeNS(ANDROID_NS, "name").equals(name)) {
                for (Element c : children(libNode)) mergeInto(doc, existing, c, null); // e.g. meta-data of InitializationProvider
                return;
            }
        }
        Node n = doc.importNode(libNode, true);
        // before is given only for permissions, so they land ahead of <application>; everything
        // else is appended.
        if (before != null) parent.insertBefore(n, before); else parent.appendChild(n);
    }

    /**
     * Walks the whole tree, removing tools: attributes and the xmlns:tools declaration (whose
     * value is the tools URI), and replacing placeholders: with pkg "my.app",
     * "${applicationId}.provider" becomes "my.app.provider".
     */
    static void fixAttributes(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        List<Attr> drop = new ArrayList<>();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) drop.add(a);
            else for (Map.Entry<String, String> p : placeholders(pkg).entrySet())
                if (a.getValue().contains("${" + p.getKey() + "}")) a.setValue(a.getValue().replace("${" + p.getKey() + "}", p.getValue()));
        }
        for (Attr a : drop) e.removeAttributeNode(a);
        for (Element c : children(e)) fixAttributes(c, pkg);
    }

    /** ${applicationId} and the manifestPlaceholders option (NAME=VALUE;NAME=VALUE), as Gradle's manifestPlaceholders */
    static Map<String, String> placeholders(String pkg) {
        // applicationId is put first, so a manifestPlaceholders entry of the same name overrides
        // it; entries without '=' are ignored and values keep any later '='.
        Map<String, String> m = new HashMap<>();
        m.put("applicationId", pkg);
        for (String kv : opt.getOrDefault("manifestPlaceholders", "").split(";"))
            if (kv.contains("=")) m.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        return m;
    }

    // ---------------------------------------------------------------- misc
    static String manifestPackage(Path manifest) throws IOException {
        // Returns the first package="..." found anywhere in the raw text, or null when the file or
        // attribute is missing.
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** unzip each .aar of dir into out/NAME (NAME = file name without .aar); skipped when up to date */
    static List<Path> explode(Path dir, Path out) throws IOException {
        List<Path> l = new ArrayList<>();
        if (!Files.isDirectory(dir)) return l;
        try (Stream<Path> s = Files.list(dir)) {
            for (Path aar : s.filter(x -> x.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                Path d = out.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                Path stamp = d.resolve(".exploded");
                // Re-extracted when there's no stamp or the AAR is newer than it; the old
                // directory is deleted first so files dropped from the AAR disappear.
                if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                    deleteTree(d);
                    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
                        for (ZipEntry ze; (ze = zin.getNextEntry()) != null; ) {
                            Path t = d.resolve(ze.getName()).normalize();
                            // Entry names that normalise outside d are skipped, as are directory
                            // entries, which createDirectories covers.
                            if (!t.startsWith(d) || ze.isDirectory()) continue;
                            Files.createDirectories(t.getParent());
                            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    // Ensures d exists even for an AAR with no file entries, so the stamp can be
                    // created.
                    Files.createDirectories(d);
                    Files.createFile(stamp);
                }
                l.add(d);
            }
        }
        return l;
    }

    /**
     * Returns the subdirectories of p sorted by path, or an empty list when p is not a directory.
     */
    static List<Path> listDirs(Path p) throws IOException {
        if (!Files.isDirectory(p)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(p)) { return s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    }

    static boolean hasFiles(Path p) throws IOException {
        // True if any regular file exists at any depth below p.
        try (Stream<Path> s = Files.walk(p)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse path order visits children before their parents, so each directory is already
        // empty when its turn comes.
        try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }
}
