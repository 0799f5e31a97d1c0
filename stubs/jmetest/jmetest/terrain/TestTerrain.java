/* Sustituto de jmetest.terrain.TestTerrain, clase de pruebas de jME 2 que no se publica en ningún
 * repositorio. Juego solo la usa para obtener su cargador de clases, así que basta una clase vacía
 * que se compila con el juego.
 */
package jmetest.terrain;

/**
 * Unlike jME's TestTerrain, which is a SimpleGame demo with a main method, this class has no
 * members.
 */
public class TestTerrain {
}
