/*
 * Holds shared connection settings: a host name, a port and two int arrays. All are public, static
 * and non-final, so any code can replace them, and the array elements can be changed in place.
 */
package app.config;

/*
 * ServerConfig for the application.
 */

public class ServerConfig {
    public static String host = "datingservice.example";
    public static int port = 5222;


    public static int[] subscriptionMonths = new int[]{1, 3, 12};
    public static int[] timeIntervals = new int[]{
            10,
            110,
            360,
            1500,
            3600,
            6666
    };

}
