/*
 * Checks CargadorModelos on the bundled fly model by its name and the half-height of its world
 * bound, and checks that a URL that cannot be read fails with an IllegalArgumentException that
 * keeps its cause.
 */
package jalmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.jme.bounding.BoundingBox;
import com.jme.scene.Spatial;

import java.net.URL;

import org.junit.Test;

public class CargadorModelosTest {

    @Test
    public void cargaElModeloDeLaMoscaConSuVolumen() {
        Spatial modelo = new CargadorModelos(Juego.class.getClassLoader()
                .getResource("jalmeza/modelos/default-jme.xml")).CargaModelo();
        assertEquals("mosca", modelo.getName());
        // World bounds are filled in by updateGeometricState, so it must run before getWorldBound
        // is read.
        modelo.updateGeometricState(0, true);
        assertEquals(1f, ((BoundingBox) modelo.getWorldBound()).yExtent, 0.001f);
    }

    @Test
    public void unFicheroQueNoExisteDaIllegalArgumentConSuCausa() throws Exception {
        try {
            new CargadorModelos(new URL("file:/no/existe/modelo.xml")).CargaModelo();
            fail();
        } catch (IllegalArgumentException e) {
            assertNotNull(e.getCause());
        }
    }
}
