package jalmeza;

import com.jme.math.Quaternion;
import com.jme.math.Vector3f;
import com.jme.scene.Node;
import com.jme.scene.Spatial;

import java.util.Random;

/** Clase que define el comportamiento y atributos principales de la mosca.
 * 
 */
    public class Mosca extends Node {

        /** Objeto mosca */
        Spatial mosca;

        /** Quaterniones */
        private Quaternion q1 = new Quaternion();
        private Quaternion q2 = new Quaternion();
        private Quaternion q3 = new Quaternion();
        /** EjeRotación de la mosca */
        private Vector3f leanAxis = new Vector3f(0, 1, 0);
        /** Vector en el que se guarda el destino relativo a la mosca, en los ejes de la escena */
        private Vector3f vaux = new Vector3f();
        /** Vector de desplazamiento de la mosca */
        private Vector3f vmov = new Vector3f(); 
        /** Eje auxiliar para el desplazamiento */
        private Vector3f aux = new Vector3f(0, 0, 1);

        private float Velocidad = 3f;

        float xini, zini, xfin, xac, zac, zfin, incx, incz;

        /** Constructor de la clase Mosca */
        public Mosca(String id, Spatial pmosca) {
            super(id);
            this.detachChild(mosca);
            mosca = pmosca;
            this.attachChild(mosca);
        }

        /** Actualización del estado del objeto Mosca */
        public void update(float time) {
           // vmov stays zero until the first GoTo, so until then the fly does not move.
           MoverAdelante( vmov); // Mueve la mosca hacia delante
        }

        public void Stop() {
             localTranslation.addLocal(0,0,0);
        }

        /** Método para acercar la mosca a un punto en concreto
         * @param destino Punto de destino en coordenadas del mundo
         */
        public void GoTo(Vector3f destino) {
            // vaux receives the destination relative to the fly, on the scene's axes, which are the
            // ones MoverAdelante moves the fly along.
            destino.subtract(mosca.getWorldTranslation(), vaux); // Guarda en vaux el destino relativo a la mosca
            // Si el punto de destino es distinto del de donde está la mosca
            // La mueve hacia el.
            if (!destino.equals(mosca.getWorldTranslation()))  {
                    // Each call sets the step and the heading toward the destination it gets, so the
                    // step shrinks as the fly nears it.
                    // For example, an offset of (50,0,-30) gives a step of (0.05,0,-0.03) per call.
                    vmov=vaux.divide(1000); // vector de desplazamiento armonizado
                    RotarMosca(vaux);
              MoverAdelante(vmov);
            }
        }  

        public void MoverAdelante(Vector3f donde) {  
             localTranslation.addLocal(donde);
        } 

        public void MoverAtras() {
             localTranslation.addLocal(0.2f, 0, -0.2f);
        }

        /** Método que realiza desplazamiento lateral de la mosca */
        public void DesplazarMosca() {
            Random rnd = new Random();
            // nextDouble is in [0,1), so times 2 and truncated it gives 0 or 1 with equal chance.
            int Direccion = (int) (rnd.nextDouble() * 2); // Obtiene un número aleatorio, 1 ó 0
            if (Direccion == 1) {
                   getLocalTranslation().addLocal(1, 0, 0);
            } else {
                   getLocalTranslation().addLocal(-1, 0 , 0);
            }
        }

        /**
         * Codes: 0 → +z, 1 → -z, 2 → -x, 3 → +x. Any other value does nothing.
         */
        public void mueveMosca(int accion) {
            if (accion == 2)  {
                getLocalTranslation().addLocal(-1, 0, 0);
            }
            if (accion == 3)  {
                 getLocalTranslation().addLocal(1, 0, 0);
            }
            if (accion == 1)  {
                  getLocalTranslation().addLocal(0, 0, -1);
            }
            if (accion == 0)  {
                  getLocalTranslation().addLocal(0, 0, 1);
            }
        }

        /** Método para rotar la mosca .
         * @param donde Dirección hacia la que se orienta la mosca.
         */
        public void RotarMosca(Vector3f donde) {
           // Turns the fly about y by the angle between the last heading and the new one, negative
           // when the new one lies to the right (-x of a fly facing +z).
           getLocalRotation().multLocal(q1.fromAngleAxis((aux.cross(donde).y < 0 ? -1 : 1) * aux.angleBetween(donde.normalize()), leanAxis));
           // Stored as a unit vector, so the next angleBetween gets normalized input.
           aux = donde.normalize();
           
        }
    }
