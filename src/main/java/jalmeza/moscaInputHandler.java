package jalmeza;

import com.jme.input.InputHandler;
import com.jme.input.KeyBindingManager;
import com.jme.input.KeyInput;

/** Clase que maneja los eventos de entrada que mueven la mosca.
 * 
 */
    public class moscaInputHandler extends InputHandler {

        private Mosca mimosca;

        public moscaInputHandler(Mosca pmosca, String api) {
            mimosca = pmosca;
            setKeyBindings(api);
            setActions(pmosca);
        }

        /** Method called each frame to process the input and move the fly.
         * @param time The interplation between last frame and current frame
         */
        @Override
        public void update(float time) {
            if (!isEnabled()) {
                return;
            }
            // super.update fires the key actions first, then the fly adds its own step.
            super.update(time);

            //Move the mosca based on keyboard input.
            mimosca.update(time);
        }

        private void setKeyBindings(String api) {
            // Add our own bindings to the shared manager, keeping the ones registered elsewhere,
            // such as "exit".
            KeyBindingManager keyboard = KeyBindingManager.getKeyBindingManager();

            keyboard.add("ARRIBA", KeyInput.KEY_UP);
            keyboard.add("ABAJO", KeyInput.KEY_DOWN);
            keyboard.add("DERECHA", KeyInput.KEY_RIGHT);
            keyboard.add("IZQUIERDA", KeyInput.KEY_LEFT);
        }

        private void setActions(Mosca node) {
            MoverMoscaKeyInputAction action;

            // Mover mosca adelante.
            action = new MoverMoscaKeyInputAction(node, 0);
            // true lets the action repeat every frame while the key is held.
            addAction(action, "ARRIBA", true);
            // Mover mosca atras.
            action = new MoverMoscaKeyInputAction(node, 1);
            addAction(action, "ABAJO", true);
            // Left.
            action = new MoverMoscaKeyInputAction(node, 3);
            addAction(action, "IZQUIERDA", true);
            // Right.
            action = new MoverMoscaKeyInputAction(node, 2);
            addAction(action, "DERECHA", true);
        }
    }
