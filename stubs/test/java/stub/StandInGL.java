/*
 * Each call to of builds a new proxy with its own id counter from 1, so ids repeat across proxies.
 */
package stub;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in GPU, part 2: a GL that draws nothing. Objects get fresh ids, shaders compile and link,
 * framebuffers are complete, every other call answers its type's default ("" for a string).
 */
public class StandInGL {

	public static <T> T of(Class<T> type) {
		AtomicInteger ids = new AtomicInteger(1);
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			String n = m.getName();
			Class<?> r = m.getReturnType();
			if (n.equals("glCreateShader") || n.equals("glCreateProgram") || n.startsWith("glGen") && r == int.class)
				return ids.getAndIncrement();
			if ((n.equals("glGetShaderiv") && (Integer) a[1] == GL20.GL_COMPILE_STATUS)
					|| (n.equals("glGetProgramiv") && (Integer) a[1] == GL20.GL_LINK_STATUS))
				((IntBuffer) a[2]).put(((IntBuffer) a[2]).position(), 1);
			if (n.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			if (n.equals("hashCode")) return System.identityHashCode(p);
			if (n.equals("equals")) return p == a[0];
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == float.class) return 0f;
			if (r == long.class) return 0L;
			if (r == String.class) return "";
			return null;
		}));
	}
}
