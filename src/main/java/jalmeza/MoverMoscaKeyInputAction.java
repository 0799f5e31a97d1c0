/*
 * Ties one movement code to one Mosca: whenever the key bound to this action fires, performAction
 * hands the stored code unchanged to mueveMosca, so each key needs its own instance.
 */
package jalmeza;

import com.jme.input.action.InputActionEvent;
import com.jme.input.action.KeyInputAction;

/** Acción de teclado que mueve la mosca cada vez que se dispara su tecla.
 * 
 */
    public class MoverMoscaKeyInputAction extends KeyInputAction {

        private Mosca mimosca;

        /** Código del movimiento, como lo entiende Mosca.mueveMosca */
        private int accion;

        public MoverMoscaKeyInputAction(Mosca pmosca, int paccion) {
            mimosca = pmosca;
            accion = paccion;
        }

        public void performAction(InputActionEvent evt) {
            mimosca.mueveMosca(accion);
        }
    }
