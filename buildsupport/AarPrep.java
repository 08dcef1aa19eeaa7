// Build helper run (JDK 11+ single-file source mode) by maven-antrun-plugin's <java sourcefile=...>.
// mode=libs (android-libs module, generate-resources):
//   explodes every AAR that maven-dependency-plugin copied, jetifies non-androidx AARs that still use
//   android.support.*, rewrites aapt2-only resource syntax for aapt v1, copies classes.jar + libs/*.jar
//   into the module's target/classes, writes res-dirs.txt and packages.txt.
// mode=res (app module, generate-sources):
//   one Debian aapt v1 run over app res + every library res dir -> R.java for the app package and every
//   library package (--extra-packages) + the linked target/resources.ap_ that Robolectric loads.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
  static Map<String, String> opts = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opts.put(a.substring(0, i), a.substring(i + 1)); }
    if ("libs".equals(opts.get("mode"))) libs(); else if ("res".equals(opts.get("mode"))) res(); else fail("mode=libs|res");
  }

  // mode=libs: explode + jetify + sanitize every AAR, copy its classes into classesOut,
  // write work/res-dirs.txt (priority order) and work/packages.txt (library packages that need an R class)
  static void libs() throws Exception {
    Path aarDir = Paths.get(opt("aars")), work = Paths.get(opt("work")), classesOut = Paths.get(opt("classesOut"));

    List<Path> aars = new ArrayList<>();
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { for (Path p : ds) aars.add(p); }
    Collections.sort(aars);
    // resource priority: app first, then libraries in the order given by "order" (artifactIds, comma separated), rest alphabetical
    List<String> order = Arrays.asList(opts.getOrDefault("order", "").split(","));
    aars.sort(Comparator.comparingInt((Path p) -> { int i = indexOfPrefix(order, p.getFileName().toString()); return i < 0 ? Integer.MAX_VALUE : i; })
        .thenComparing(p -> p.getFileName().toString()));

    Files.createDirectories(work);
    List<String> resDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = work.resolve(name);
      Path stamp = work.resolve(name + ".done");
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        deleteTree(dir);
        Path src = aar;
        if (!name.startsWith("androidx.") && !name.startsWith("com.google.android.material.") && needsJetifier(aar)) {
          Path jet = work.resolve(name + "-jetified.aar");
          Jet.jetify(aar, jet);
          System.out.println("[aar-prep] jetified " + aar.getFileName());
          src = jet;
        }
        unzip(src, dir, e -> true);
        sanitizeRes(dir.resolve("res"));
        Files.writeString(stamp, "ok");
      }
      // classes (always re-copied: target/classes may have been cleaned independently)
      Path classesJar = dir.resolve("classes.jar");
      if (Files.exists(classesJar)) unzip(classesJar, classesOut, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/") || e.endsWith(".kotlin_module"));
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
        for (Path j : ds) unzip(j, classesOut, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/") || e.endsWith(".kotlin_module"));
      }
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res.toString());
      Path rtxt = dir.resolve("R.txt");
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(pkg);
    }

    writeIfChanged(work.resolve("res-dirs.txt"), resDirs);
    writeIfChanged(work.resolve("packages.txt"), packages);
    System.out.println("[aar-prep] " + aars.size() + " AARs, " + resDirs.size() + " with resources, " + packages.size() + " library packages need R");
  }

  // mode=res: one aapt v1 run over app res + library res dirs -> R.java for app + library packages, and resources.ap_
  static void res() throws Exception {
    Path work = Paths.get(opt("work"));
    Path gen = Paths.get(opt("gen")), ap = Paths.get(opt("ap")), manifest = Paths.get(opt("manifest")), appRes = Paths.get(opt("res"));
    String frameworkRes = opt("frameworkRes"), aapt = opts.getOrDefault("aapt", "aapt");
    if (!Files.isRegularFile(Paths.get(frameworkRes)))
      fail(frameworkRes + " missing: apt-get install aapt android-framework-res (see .ci/android-tools.sh)");
    if (!Files.exists(work.resolve("res-dirs.txt"))) fail(work + "/res-dirs.txt missing: build the android-libs module first");
    List<String> resDirs = Files.readAllLines(work.resolve("res-dirs.txt"));
    LinkedHashSet<String> packages = new LinkedHashSet<>(Files.readAllLines(work.resolve("packages.txt")));
    resDirs.removeIf(String::isBlank);
    packages.removeIf(String::isBlank);
    String appPkg = manifestPackage(manifest);
    packages.remove(appPkg);
    // aapt is only re-run when an input is newer than the .ap_
    if (Files.exists(ap) && Files.exists(gen) && !newerThan(Files.getLastModifiedTime(ap).toMillis(), manifest, appRes, work.resolve("res-dirs.txt"), work.resolve("packages.txt"))) {
      System.out.println("[aar-prep] resources up to date");
      return;
    }
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(ap.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", frameworkRes, "-J", gen.toString(), "-F", ap.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    System.out.println("[aar-prep] " + resDirs.size() + " library res dirs, R for " + appPkg + " + " + packages.size() + " library packages");
    Files.writeString(ap.getParent().resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) { Files.deleteIfExists(ap); fail("aapt failed with exit code " + rc); }
  }

  // aapt v1 does not understand some constructs that aapt2-era AARs contain: rewrite them in the exploded copy.
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr(\\s+format=\"[^\"]*\")?\\s+name=\"(android:[^\"]+)\"(\\s+format=\"[^\"]*\")?");
  static void sanitizeRes(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (var s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(java.util.stream.Collectors.toList()); }
    for (Path f : files) {
      String original = Files.readString(f), sanitized = original;
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        // aapt v1 needs an id declared before it is referenced; "@+id/" declares it wherever it appears
        sanitized = sanitized.replace("\"@id/", "\"@+id/");
        if (!sanitized.equals(original)) Files.writeString(f, sanitized);
        continue;
      }
      // <id name="foo"/>  ->  <item type="id" name="foo"/>
      sanitized = ID_TAG.matcher(sanitized).replaceAll("<item type=\"id\" name=\"$1\"/>");
      // <attr format="float" name="android:alpha"/> inside declare-styleable -> <attr name="android:alpha"/>
      sanitized = ANDROID_ATTR_FORMAT.matcher(sanitized).replaceAll("<attr name=\"$2\"");
      if (!sanitized.equals(original)) Files.writeString(f, sanitized);
    }
  }

  static int indexOfPrefix(List<String> order, String file) {
    for (int i = 0; i < order.size(); i++) if (!order.get(i).isEmpty() && file.startsWith(order.get(i) + "-")) return i;
    return -1;
  }

  static String opt(String k) { String v = opts.get(k); if (v == null) fail("missing option " + k); return v; }
  static void fail(String m) { System.err.println("[aar-prep] ERROR: " + m); System.exit(1); }

  // unchanged lines keep the file's time stamp, so the app's aapt step runs only when they change
  static void writeIfChanged(Path file, Collection<String> lines) throws IOException {
    if (!Files.exists(file) || !Files.readAllLines(file).equals(new ArrayList<>(lines))) Files.write(file, lines);
  }

  static boolean newerThan(long t, Path... paths) throws IOException {
    for (Path root : paths) {
      if (!Files.exists(root)) continue;
      try (var s = Files.walk(root)) {
        if (s.anyMatch(p -> { try { return Files.getLastModifiedTime(p).toMillis() > t; } catch (IOException e) { return true; } })) return true;
      }
    }
    return false;
  }

  static boolean hasFiles(Path dir) throws IOException { try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); } }

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher matcher = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
    return matcher.find() ? matcher.group(1) : null;
  }

  static boolean needsJetifier(Path aar) throws IOException {
    byte[] classNeedle = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
    byte[] xmlNeedle = "android.support.".getBytes(StandardCharsets.ISO_8859_1);
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
        ZipEntry e = en.nextElement();
        if (e.getName().equals("classes.jar") || e.getName().startsWith("libs/")) {
          try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry c; (c = in.getNextEntry()) != null; )
              if (c.getName().endsWith(".class") && contains(in.readAllBytes(), classNeedle)) return true;
          }
        } else if (e.getName().startsWith("res/") && e.getName().endsWith(".xml")) {
          try (InputStream in = z.getInputStream(e)) { if (contains(in.readAllBytes(), xmlNeedle)) return true; }
        }
      }
    }
    return false;
  }

  static boolean contains(byte[] hay, byte[] n) {
    outer:
    for (int i = 0; i + n.length <= hay.length; i++) { for (int j = 0; j < n.length; j++) if (hay[i + j] != n[j]) continue outer; return true; }
    return false;
  }

  interface Filter { boolean take(String entry); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.take(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest.normalize())) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }

  // Jetifier (com.android.tools.build.jetifier:jetifier-processor, a plugin dependency of antrun)
  static class Jet {
    static void jetify(Path in, Path out) throws Exception {
      var config = com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig();
      var processor = com.android.tools.build.jetifier.processor.Processor.Companion.createProcessor3(
          config, /*reversedMode*/ false, /*rewritingSupportLib*/ false, /*useFallbackIfTypeIsMissing*/ true,
          /*allowAmbiguousPackages*/ false, /*stripSignatures*/ true, /*dataBindingVersion*/ null);
      Files.deleteIfExists(out);
      processor.transform2(Set.of(new com.android.tools.build.jetifier.processor.FileMapping(in.toFile(), out.toFile())), true, false);
      if (!Files.exists(out)) throw new IOException("jetifier produced no output for " + in);
    }
  }
}
