/*
 * Compiles a vertex and a fragment shader from raw resource text and links them into one GL
 * program, which subclasses reach through the protected field and select with useProgram. The
 * constructor runs readRawText, compileShader twice and then linkProgram, in that order. A compile
 * or link failure is logged and gives 0 instead of throwing, so a failed shader reaches
 * linkProgram as 0. An unreadable resource throws a RuntimeException.
 */
package com.samsung.android.samsunggear360manager.program;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the shader programs: builds one GL program from a vertex and a fragment shader kept as
 * raw resources. Needs a current GL context on the calling thread.
 */
public class ShaderProgram {
    private static final String TAG = "ShaderProgram";

    // Program name, 0 when compiling or linking failed
    protected final int program;

    protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, readRawText(context, vertexShaderResourceId));
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, readRawText(context, fragmentShaderResourceId));
        program = linkProgram(vertexShader, fragmentShader);
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    private static String readRawText(Context context, int resourceId) {
        // Reads the whole resource into memory in 1024-byte chunks and decodes it as UTF-8. The
        // try-with-resources closes the stream whether reading succeeds or throws.
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("Could not read shader resource " + resourceId, e);
        }
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // The info log is read before the shader is deleted, because deleting it also frees the
        // log.
        if (status[0] == 0) {
            Log.e(TAG, "Shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static int linkProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Deleting an attached shader only flags it. It stays alive while the program holds it,
        // and GL frees it together with the program, so the program keeps working.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On a failed link the program is deleted and 0 is returned, so useProgram later binds
        // program 0, which means no program at all.
        if (status[0] == 0) {
            Log.e(TAG, "Program link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
