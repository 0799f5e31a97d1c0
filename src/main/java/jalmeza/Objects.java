package jalmeza;

import com.jme.bounding.BoundingBox;
import com.jme.math.Vector3f;
import com.jme.scene.Node;

/** Clase generica que modela objetos cualesquiera que no tienen una respuesta especifica
a las acciones. Se utiliza para las bolas.
 * 
 */
    public class Objects extends Node {

        public Objects(String name) {
            super(name);
            buildObjects();
        }

        /** Actualización de estados del objeto. */
        public void update(float interpolation) {
        }
     

        private void buildObjects() {
            // A cube 20 units per side, offset by (5,1,5) from the node's origin.
            com.jme.scene.shape.Box box = new com.jme.scene.shape.Box("box1", new Vector3f(-10, -10, -10), new Vector3f(10, 10, 10));
            box.setLocalTranslation(new Vector3f(5, 1, 5));
            // The bound is what collision tests against the balls use.
            box.setModelBound(new BoundingBox());
            box.updateModelBound();

            attachChild(box);

        }
    }
