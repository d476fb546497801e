// Build step run by scripts/aar.sh: merges the app's res and every AAR's res into one folder,
// as Android's build merges them before aapt. Each resource is kept once, the first one given
// winning (the app's first), and an attr is defined once: a later definition inside a
// declare-styleable becomes a plain reference, since aapt refuses a second definition.
// Usage: java MergeRes.java OUT RES...
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MergeRes {
  /**
   * Names of attrs already defined, across every input and every qualifier folder, because an attr
   * name is counted without its folder; it is filled by top-level attrs and by defining attrs
   * inside declare-styleable.
   */
  static final Set<String> attrs = new HashSet<>();
  /**
   * Keys of kept resources: folder/name-without-extension for plain files and qualifier/type/name
   * for values entries. An add that returns false means an earlier input already supplied that
   * resource, so the later one is dropped.
   */
  static final Set<String> seen = new HashSet<>();

  public static void main(String[] args) throws Exception {
    File out = new File(args[0]);
    // Inputs are read in argument order, which is why an earlier RES wins every clash; i also
    // numbers the values output files.
    for (int i = 1; i < args.length; i++) {
      File[] dirs = new File(args[i]).listFiles();
      if (dirs == null) continue;
      // listFiles gives no fixed order, so sorting makes the winner inside a single input
      // repeatable.
      java.util.Arrays.sort(dirs);
      for (File dir : dirs) {
        File[] files = dir.listFiles();
        if (files == null) continue;
        java.util.Arrays.sort(files);
        for (File f : files) {
          if (dir.getName().startsWith("values")) {
            // Values files are filtered entry by entry rather than copied, and the r<i>_ prefix
            // keeps same-named files from different inputs apart: input 2's values/strings.xml is
            // written as values/r2_strings.xml.
            values(f, new File(out, dir.getName() + "/r" + i + "_" + f.getName()), dir.getName());
          } else {
            File to = new File(out, dir.getName() + "/" + f.getName());
            // Everything from the first dot is dropped, so drawable/icon.png and
            // drawable/icon.9.png both give the key drawable/icon and only the first one seen is
            // copied.
            String key = dir.getName() + "/" + f.getName().replaceFirst("\\..*$", "");
            if (seen.add(key)) {
              to.getParentFile().mkdirs();
              // Overwrites a file already at the target, such as one left in OUT before the run.
              Files.copy(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
    }
  }

  static void values(File in, File to, String qualifier) throws Exception {
    // Only .xml files inside a values folder are merged; any other file there is neither parsed
    // nor copied.
    if (!in.getName().endsWith(".xml")) return;
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    Element root = doc.getDocumentElement();
    for (Node n = root.getFirstChild(); n != null; ) {
      // The next sibling is read before any removal, because removeChild detaches n and its own
      // getNextSibling would then be null and end the loop.
      Node next = n.getNextSibling();
      if (n instanceof Element) {
        Element e = (Element) n;
        String tag = e.getTagName();
        // An item with a type attribute is keyed by that type, so <item type="string" name="x">
        // clashes with <string name="x">. The key built below also strips "-array", so
        // string-array x clashes with string x in the same folder.
        String type = tag.equals("item") && e.hasAttribute("type") ? e.getAttribute("type") : tag;
        String name = e.getAttribute("name");
        if (tag.equals("attr")) {
          // A top-level attr is removed whenever its name was defined before, whether top-level or
          // inside an earlier declare-styleable, and whatever its folder.
          if (!attrs.add(name)) root.removeChild(e);
        } else if (!seen.add(qualifier + "/" + type.replace("-array", "") + "/" + name)) {
          root.removeChild(e);
        } else if (tag.equals("declare-styleable")) {
          for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
              Element a = (Element) c;
              String an = a.getAttribute("name");
              // An attr defines when it has a format or any child element, such as enum or flag
              // values; a bare <attr name="x"/> only refers to one.
              boolean defines = a.hasAttribute("format") || a.getElementsByTagName("*").getLength() > 0;
              // android: attrs never enter the set. A repeated definition becomes a reference by
              // losing its format and all its children, while the first definition is recorded so
              // that later top-level copies are removed.
              if (!an.startsWith("android:") && defines && !attrs.add(an)) {
                a.removeAttribute("format");
                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              }
            }
          }
        }
      }
      n = next;
    }
    to.getParentFile().mkdirs();
    javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    // The filtered document is written even when every one of its entries was removed.
    t.transform(new DOMSource(doc), new StreamResult(to));
  }
}
