/*
 * Dispatches an RPC request to a method of a script object that belongs to a page bean in the
 * Spring context. call checks the page and object ids and records a per-thread RpcContextHolder
 * context and the additional params. It then resolves the object context, the service script and
 * the annotated method matching the argument type names, deserializes the JSON arguments with
 * Jackson and invokes the method. Reflection, parsing and target-method exceptions are rewrapped
 * as RpcCallException with page, object and method details, and a finally block clears the thread
 * context after lookup and invocation.
 */
package ru.cg.webbpm.modules.webkit.rpc.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

import ru.cg.webbpm.modules.webkit.annotations.RpcCall;
import ru.cg.webbpm.modules.webkit.annotations.RpcService;
import ru.cg.webbpm.modules.webkit.beans.ObjectContext;
import ru.cg.webbpm.modules.webkit.beans.PageContext;
import ru.cg.webbpm.modules.webkit.rpc.api.RpcCallService;
import ru.cg.webbpm.modules.webkit.rpc.api.RpcParamStorage;
import ru.cg.webbpm.modules.webkit.rpc.api.bean.RpcRequest;
import ru.cg.webbpm.modules.webkit.rpc.api.exception.RpcCallException;

@Service
public class RpcCallServiceImpl implements RpcCallService {

	private static final Logger logger =
			LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	private static final String NULL_OBJECT = "null";

	protected final ApplicationContext webApplicationContext;
	protected final ObjectMapper objectMapper;

	@Autowired
	public RpcCallServiceImpl(ApplicationContext webApplicationContext, ObjectMapper objectMapper) {
		this.webApplicationContext = webApplicationContext;
		this.objectMapper = objectMapper;
	}

	@Override
	public Object call(RpcRequest request) throws RpcCallException {
		String pageId = request.getPageId();
		String objectId = request.getObjectId();
		// This check and the page check below run before any thread-local state is set, so nothing
		// needs clearing when they throw.
		if (pageId == null || objectId == null) {
			throw new IllegalArgumentException(
					"Incorrect arguments. Page id is '" + pageId + "', objectId is '" + objectId + "'");
		}
		if (!webApplicationContext.containsBean(pageId)
				|| !webApplicationContext.isTypeMatch(pageId, PageContext.class)) {
			throw new IllegalArgumentException("Page '" + pageId + "' not found");
		}
		RpcContextHolder.Context context = new RpcContextHolder.Context(pageId, request.getService().getName(),
				request.getMethod(), objectId);
		// Stored per thread so code running inside the target method can read the call's page,
		// service, method and object through RpcContextHolder or RpcContextProvider.
		RpcContextHolder.set(context);
		logger.debug("Received rpc request context={}", context);
		RpcParamStorage.setParams(request.getAdditionalParams());
		PageContext pageContext = webApplicationContext.getBean(pageId, PageContext.class);
		ObjectContext objectContext = pageContext.findObjectContext(request.getObjectId());
		// Lookup errors such as IllegalArgumentException for a missing service or method are not
		// caught here and propagate unchanged; only the finally step applies to them.
		try {
			Object rpcService = findRpcService(request, objectContext);
			Method rpcMethod = findRpcMethod(rpcService, request.getMethod(), request.getArgTypes());
			return rpcMethod.invoke(rpcService, getParameters(rpcMethod, request));
		} catch (IllegalAccessException | IOException | InvocationTargetException e) {
			// Argument values enter the message only with debug logging; for example, method save
			// with arg 10 of type java.lang.Integer gives save (10 java.lang.Integer) with debug
			// and save (java.lang.Integer) otherwise.
			final String methodString = new MethodStringBuilder()
					.name(request.getMethod())
					.arguments(request.getArgs())
					.argumentsTypes(request.getArgTypes())
					.build(logger.isDebugEnabled());
			final RpcCallExceptionMessageBuilder builder = new RpcCallExceptionMessageBuilder()
					.pagePath(pageContext.getPath())
					.pageId(pageId)
					.pathToObjectInPage(objectContext.getPathInPage())
					.objectId(objectId)
					.methodString(methodString);
			if (request.getAdditionalParams() != null && !request.getAdditionalParams().isEmpty()) {
				builder.processId(request.getAdditionalParams().get("processInstanceId").toString());
				builder.taskId(request.getAdditionalParams().get("taskInstanceId").toString());
			}
			// The first message includes the process metadata and the second omits it; the cause
			// is the method's own exception when invocation itself failed.
			throw new RpcCallException(
					builder.buildMessageWithProcessMetadata(),
					builder.buildMessage(),
					unwrapInvocationTargetException(e));
		} finally {
			RpcContextHolder.clearContext();
		}
	}

	/**
	 * Reflection wraps exceptions thrown by the target method in InvocationTargetException;
	 * returning its cause exposes the real error, and the wrapper is kept when the cause is null.
	 */
	protected Throwable unwrapInvocationTargetException(Exception e) {
		Throwable t = e;
		if (e instanceof InvocationTargetException) {
			t = e.getCause() != null ? e.getCause() : e;
		}
		return t;
	}

	protected Method findRpcMethod(Object rpcService, String name, String[] argTypes) {
		Method[] allDeclaredMethods = ReflectionUtils.getAllDeclaredMethods(rpcService.getClass());
		for (Method method : allDeclaredMethods) {
			if (method.getName().equals(name)) {
				RpcCall rpcCall = AnnotationUtils.findAnnotation(method, RpcCall.class);
				if (rpcCall != null) {
					Class<?>[] parameterTypes = method.getParameterTypes();
					if (parameterTypes.length == argTypes.length) {
						boolean compatible = true;
						for (int i = 0; i < parameterTypes.length; i++) {
							// Names are compared with Class.getName, so java.lang.Integer and int
							// do not match each other, and a subtype name does not match either.
							if (!parameterTypes[i].getName().equals(argTypes[i])) {
								compatible = false;
								break;
							}
						}
						if (compatible) {
							return method;
						}
					}
				}
			}
		}
		throw new IllegalArgumentException(
				"Rpc Method '" + name + " with argument types '" + String.join(", ", argTypes) + "' not found");
	}

	protected Object findRpcService(RpcRequest request, ObjectContext objectContext) {
		Class<?> service = request.getService();
		Object rpcService = objectContext.getScript(service);
		if (rpcService == null) {
			throw new IllegalArgumentException("Rpc Service '" + service.toString() + "'not found");
		}
		if (!rpcService.getClass().isAnnotationPresent(RpcService.class)) {
			throw new IllegalArgumentException(
					"RpsService '" + service.toString() + "' found but are not marked @RpcService"
			);
		}
		return rpcService;
	}

	/**
	 * Builds one argument per method parameter by reading the i-th request arg as JSON into the
	 * declared type; for example, "abc" in quotes for a String parameter yields abc. Parse
	 * failures surface as IOException, which call wraps.
	 */
	protected Object[] getParameters(Method method, RpcRequest request) throws IOException {
		Class<?>[] parameterTypes = method.getParameterTypes();
		Object[] arguments = new Object[parameterTypes.length];
		for (int i = 0; i < parameterTypes.length; i++) {
			String json = request.getArgs()[i];
			if (!NULL_OBJECT.equals(json)) {
				arguments[i] = objectMapper.readValue(json, parameterTypes[i]);
			}
		}
		return arguments;
	}
}
