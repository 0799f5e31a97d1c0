/*
 * Checks Mosca.GoTo on a fly built from a unit box. A destination at the fly's own position leaves
 * its translation and rotation untouched, and every other destination brings the fly closer while
 * turning it to face that point.
 */
package jalmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.scene.shape.Box;

import org.junit.Test;

/** Pruebas de GoTo, que Juego llama en cada tick y los manejadores de las bolas al chocar. */
public class MoscaTest {

    @Test
    public void goToEncaraYAcercaLaMoscaACadaDestino() {
        Mosca mosca = new Mosca("Mosca", new Box("mosca", new Vector3f(), 1, 1, 1));
        mosca.setLocalTranslation(new Vector3f(100, 0, 100));
        mosca.updateGeometricState(0, true);

        // Ya está en el destino: ni se mueve ni gira.
        mosca.GoTo(new Vector3f(100, 0, 100));
        assertEquals(new Vector3f(100, 0, 100), mosca.getLocalTranslation());
        assertEquals(new Quaternion(), mosca.getLocalRotation());

        // Un destino a su izquierda (-x) y luego otro delante (+z).
        for (Vector3f destino : new Vector3f[] {new Vector3f(0, 0, 100), new Vector3f(100, 0, 200)}) {
            float distancia = mosca.getLocalTranslation().distance(destino);
            mosca.updateGeometricState(0, true);
            mosca.GoTo(destino);
            assertTrue(mosca.getLocalTranslation().distance(destino) < distancia);
            // The fly's heading is its local +z axis turned by its rotation.
            Vector3f frente = mosca.getLocalRotation().mult(Vector3f.UNIT_Z);
            Vector3f hacia = destino.subtract(mosca.getLocalTranslation()).normalizeLocal();
            // A dot product above 0.99 between unit vectors means the heading is within about 8
            // degrees of the destination.
            assertTrue("frente " + frente + ", destino " + destino, frente.dot(hacia) > 0.99f);
        }
    }
}
