/*
 * Holds the GLSL source for a textured shader pair: the vertex stage brightens a sprite by a
 * uniform, and the fragment stage applies that tint to each texel. The two strings must be
 * compiled together, because the fragment stage reads the v_color and v_texCoords varyings that
 * the vertex stage writes.
 */
package com.solsavan.towerdefence.constants;

public class Shaders {

    /**
     * Transforms each vertex by u_worldView and outputs a tint of 1+timedelta on red, green and
     * blue with alpha 1. A timedelta of 0 leaves colours unchanged, and 0.5 scales them by 1.5, so
     * callers must set timedelta.
     */
    public static String vertexShaderHeal =
            "#ifdef GL_ES\n" +
                    "precision mediump float;\n" +
                    "#endif\n" +
                    "attribute vec4 a_position;    \n" +
                    "attribute vec4 a_color;\n" +
                    "attribute vec2 a_texCoord0;\n" +
                    "uniform mat4 u_worldView;\n" +
                    "varying vec4 v_color;" +
                    "varying vec2 v_texCoords;" +
                    "uniform float timedelta;\n" +
                    "void main()                  \n" +
                    "{                            \n" +
                    "   v_color = vec4(1.0+timedelta, 1.0+timedelta, 1.0+timedelta, 1); \n" +
                    "   v_texCoords = a_texCoord0; \n" +
                    "   gl_Position =  u_worldView * a_position;  \n" +
                    "}                            \n";

    /**
     * Multiplies the sampled texel by the interpolated tint from the vertex stage.
     */
    public static String fragmentShaderHeal =
            "#ifdef GL_ES\n" +
                    "precision mediump float;\n" +
                    "#endif\n" +
                    "varying vec4 v_color;\n" +
                    "varying vec2 v_texCoords;\n" +
                    "uniform sampler2D u_texture;\n" +
                    "void main()                                  \n" +
                    "{                                            \n" +
                    "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" +
                    "}";
}
