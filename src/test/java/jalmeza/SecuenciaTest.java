/*
 * Checks Secuencia: points are kept in insertion order, and Delete removes the point equal to the
 * object's position or changes nothing when none matches. After a removal the later points move
 * down one index.
 */
package jalmeza;

import static org.junit.Assert.assertEquals;

import com.jme.math.Vector3f;
import com.jme.scene.Node;

import org.junit.Test;

public class SecuenciaTest {

    @Test
    public void guardaLosPuntosYBorraElDeLaPosicionDelObjeto() {
        Secuencia recorrido = new Secuencia();
        recorrido.Add(new Vector3f(1, 2, 3));
        recorrido.Add(new Vector3f(4, 5, 6));
        assertEquals(2, recorrido.Tamaño());
        assertEquals(new Vector3f(4, 5, 6), recorrido.LeerCoordenada(1));

        Node objeto = new Node("objeto");
        objeto.setLocalTranslation(7, 8, 9);
        // Refreshed after each position change, so the object's world data matches before Delete
        // runs.
        objeto.updateGeometricState(0, true);
        recorrido.Delete(objeto); // ningún punto coincide: no cambia nada
        assertEquals(2, recorrido.Tamaño());

        objeto.setLocalTranslation(1, 2, 3);
        objeto.updateGeometricState(0, true);
        recorrido.Delete(objeto);
        assertEquals(1, recorrido.Tamaño());
        assertEquals(new Vector3f(4, 5, 6), recorrido.LeerCoordenada(0));
    }
}
