package net.dalvavo.editor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class DiagramPrinterTest {

    @Test
    void theExamplePrintsTheSampleDiagramThroughTheItemProviders() throws Exception {
        var bytes = new ByteArrayOutputStream();
        DiagramPrinter.print(DiagramPrinter.open("examples/sample.scdlnotation"), new PrintStream(bytes, true, "UTF-8"));
        String out = bytes.toString("UTF-8");
        assertTrue(out.startsWith("SCDL Diagram Braking concept [SafetyConceptDiagram."), out);
        assertTrue(out.contains("    Owner = Package Braking system"), out);
        assertTrue(out.contains("SCDL Id Label R1 [SCDLIdLabel."), out);
        assertTrue(out.contains("    SCDL Model Element = Requirement Brake within 2 s"), out);
        assertTrue(out.contains("    SCDL Source = SCDL Shape true"), out);
    }
}
