/*
 * Base class for response callbacks in which each listener method is an empty hook. An optional
 * RequestState backs the status, start and stop helpers, and most of them treat a missing request
 * as inactive.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseHandler<T> implements ResponseListener {

	private RequestState request = null;

	public void onSuccess(T data) {
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onMessage(String msg) {
	}

	@Override
	public void onComplete() {
	}

	public void setRequest(RequestState request) {
		this.request = request;
	}

	public boolean isRequestActive() {
		if (request != null)
			return request.isActive();
		else {
			return false;
		}
	}

	public boolean isRequestDone() {
		if (request != null)
			return request.isDone();
		else
			return false;
	}

	public void startRequest() {
		if (request != null) {
			request.start();
		}
	}

	public void stopRequest() {
		if (request != null)
			request.stop();
	}

	public RequestState getRequest() {
		return request;
	}

	public int getRequestStatus() {
		// Unlike the other request helpers this has no null check, so setRequest must come first.
		return request.getStatus();
	}

    @SuppressWarnings("unchecked")
    public Type getResponseType() {
        // Works only when the runtime class directly extends a parameterized ResponseHandler, for
        // example new ResponseHandler<String>(){} yields String; a superclass that is not
        // parameterized makes the cast fail.
        Class<?> cls = getClass();
        Type superClass = cls.getGenericSuperclass();
        ParameterizedType parametrized = (ParameterizedType)superClass;
        return parametrized.getActualTypeArguments()[0];

    }
}
