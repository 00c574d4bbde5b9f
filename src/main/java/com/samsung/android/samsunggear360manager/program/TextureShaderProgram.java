package com.samsung.android.samsunggear360manager.program;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

import android.content.Context;
import android.opengl.GLES11Ext;

import com.samsung.android.samsunggear360manager.R;

/**
 * Caches shader locations once so drawing does no name lookups each frame.
 */
public class TextureShaderProgram extends ShaderProgram {
    // Uniform locations
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;

    // Attribute locations
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    /**
     * Needs a current GL context on the calling thread, because the lookups below query the linked
     * program.
     */
    public TextureShaderProgram(Context context) {
        super(context, R.raw.texture_vertext_shader,
                R.raw.texture_fragment_shader);

        // Retrieve uniform locations for the shader program.
        uMatrixLocation = glGetUniformLocation(program, "u_Matrix");
        // A name that is absent from the shaders, or dropped at link time as unused, yields -1,
        // and uniform calls on -1 are silently ignored.
        uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");

        // Retrieve attribute locations for the shader program.
        aPositionLocation = glGetAttribLocation(program, "a_Position");
        aTextureCoordinatesLocation = glGetAttribLocation(program,
                "a_TextureCoordinates");
    }

    /**
     * Acts on the program in use, so make it current first. The matrix needs 16 floats in
     * column-major order, and textureId must be an external OES texture. Unit 0 and the sampler
     * value 0 must change together.
     */
    public void setUniforms(float[] matrix, int textureId) {
        // Pass the matrix into the shader program.
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        // Set the active texture unit to texture unit 0.
        glActiveTexture(GL_TEXTURE0);

        // Bind the texture to this unit.
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // Tell the texture uniform sampler to use this texture in the shader by
        // telling it to read from texture unit 0.
        glUniform1i(uTextureUnitLocation, 0);
    }

    public int getPositionArributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }

}
