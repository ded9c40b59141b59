/*
 * Runs DiagramPrinter on the sample notation file. The first test prints the opened diagram into a
 * byte buffer and checks fragments such as diagram name and class, owner, id label, model element
 * and edge source. The second test saves the opened resource to a temporary file, checks that the
 * file holds enum attribute values, then reopens it and checks both enum values come back as enum
 * literals.
 */
package net.dalvavo.editor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.dalvavo.notation.SideKind;
import net.dalvavo.scdl.BoundaryDirectionKind;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiagramPrinterTest {

    @Test
    void theExamplePrintsTheSampleDiagramThroughTheItemProviders() throws Exception {
        var bytes = new ByteArrayOutputStream();
        // Written and read back in UTF-8 with autoflush; each assertion passes the whole output as
        // its message, so a failure shows what was printed.
        DiagramPrinter.print(DiagramPrinter.open("examples/sample.scdlnotation"), new PrintStream(bytes, true, "UTF-8"));
        String out = bytes.toString("UTF-8");
        assertTrue(out.startsWith("SCDL Diagram Braking concept [SafetyConceptDiagram."), out);
        assertTrue(out.contains("    Owner = Package Braking system"), out);
        assertTrue(out.contains("SCDL Id Label R1 [SCDLIdLabel."), out);
        assertTrue(out.contains("    SCDL Model Element = Requirement Brake within 2 s"), out);
        assertTrue(out.contains("    SCDL Source = SCDL Shape true"), out);
    }

    @Test
    void aSavedDiagramReopensWithItsEnumValues(@TempDir Path dir) throws Exception {
        Resource sample = DiagramPrinter.open("examples/sample.scdlnotation");
        // Changing the URI sends the save to the temporary directory and leaves the example file
        // untouched.
        sample.setURI(URI.createFileURI(dir.resolve("saved.scdlnotation").toString()));
        sample.save(null);
        String saved = Files.readString(dir.resolve("saved.scdlnotation"));
        assertTrue(saved.contains("side=\"SPECIAL\"") && saved.contains("direction=\"OUT\""), saved);
        List<Object> values = new ArrayList<>();
        // Collects every attribute value of every object in the reopened resource, so containsAll
        // can find the enum literals wherever they sit.
        DiagramPrinter.open(dir.resolve("saved.scdlnotation").toString()).getAllContents().forEachRemaining(
                object -> object.eClass().getEAllAttributes().forEach(attribute -> values.add(object.eGet(attribute))));
        assertTrue(values.containsAll(List.of(SideKind.SPECIAL, BoundaryDirectionKind.OUT)), values.toString());
    }
}
