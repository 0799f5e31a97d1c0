package jalmeza;

import com.jme.math.Vector3f;
import com.jme.scene.Spatial;

import java.util.ArrayList;

/** Clase que guarda todos los puntos por los que ha pasado la mosca.
* 
*/
public class Secuencia {

   private ArrayList<Vector3f> listaCoordenadas = new ArrayList<Vector3f>();

    public void Add(Vector3f punto) {
        listaCoordenadas.add(punto);
    }

    public void Delete(Spatial punto) {
        // Removes the first point equal to the spatial's world position; nothing changes if none
        // matches.
        listaCoordenadas.remove(punto.getWorldTranslation());  
    }

    public Vector3f LeerCoordenada(int i) {
        // Valid indexes are 0 to Tamaño()-1; any other index throws.
        return listaCoordenadas.get(i);
    }

    public int Tamaño() {
        return listaCoordenadas.size();
    }

}
