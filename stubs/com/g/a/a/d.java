// Stand-in for Leonids' RotationSpeedInitializer under its obfuscated name (not served).
package com.g.a.a;

public class d {
}
