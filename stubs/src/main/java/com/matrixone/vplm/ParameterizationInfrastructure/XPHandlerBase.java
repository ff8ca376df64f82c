/*
 * Stand-in for the platform's XP parameterization infrastructure: the base of every XP handler.
 * Parameters are kept in memory for the life of the JVM, per handler class, as their class and
 * arguments; each one read is a new instance built with setArguments, as from storage.
 */
package com.matrixone.vplm.ParameterizationInfrastructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import matrix.db.Context;

public abstract class XPHandlerBase {
	private static final class Stored {
		final Class<? extends IXPParameter> type;
		final String[] arguments;
		boolean deployed;
		boolean toBeDeleted;

		Stored(IXPParameter parameter) {
			type = parameter.getClass();
			arguments = parameter.getArguments().clone();
		}
	}

	private static final Map<Class<?>, List<Stored>> PARAMETERS = new ConcurrentHashMap<>();
	/** Which stored parameter each instance handed in or out stands for. */
	private static final Map<IXPParameter, Stored> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

	private final Context context;

	public XPHandlerBase() {
		this(null);
	}

	public XPHandlerBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** Deploys the given not deployed parameters; 0 on success. */
	public abstract int deploy(IXPParameter[] parameters) throws Exception;

	/** The parameters stored and not to be deleted. */
	protected IXPParameter[] read(XPHandlerBase handler) {
		return handler.select(stored -> !stored.toBeDeleted);
	}

	/** Keeps each parameter as not deployed, and marks the stored ones it conflicts with to be deleted. */
	protected int store(XPHandlerBase handler, IXPParameter[] heap) {
		for (IXPParameter parameter : heap) {
			for (Stored stored : handler.stored()) {
				if (!stored.toBeDeleted && parameter.isConflictual(instance(stored))) {
					stored.toBeDeleted = true;
				}
			}
			Stored stored = new Stored(parameter);
			handler.stored().add(stored);
			INSTANCES.put(parameter, stored);
		}
		return 0;
	}

	/** Hands the not deployed parameters to the handler's own deploy. */
	protected int deploy(XPHandlerBase handler) {
		try {
			return handler.deploy(handler.getNotDeployedParameters());
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/** The number of parameters read. */
	protected int getData(XPHandlerBase handler) {
		return read(handler).length;
	}

	/** Forgets every parameter of the handler. */
	protected int reset(XPHandlerBase handler) {
		handler.stored().clear();
		return 0;
	}

	/** Sets the deployed flag; 1 when a parameter is not stored for this handler. */
	protected int setIsDeployed(IXPParameter[] parameters, boolean isDeployed) {
		int result = 0;
		for (IXPParameter parameter : parameters) {
			Stored stored = INSTANCES.get(parameter);
			if (stored == null || !stored().contains(stored)) {
				result = 1;
			} else {
				stored.deployed = isDeployed;
			}
		}
		return result;
	}

	protected IXPParameter[] getNotDeployedParameters() {
		return select(stored -> !stored.deployed && !stored.toBeDeleted);
	}

	protected IXPParameter[] getToBeDeletedParameters() {
		return select(stored -> stored.toBeDeleted);
	}

	protected int deleteParameters(IXPParameter[] parameters) {
		for (IXPParameter parameter : parameters) {
			stored().remove(INSTANCES.get(parameter));
		}
		return 0;
	}

	private List<Stored> stored() {
		return PARAMETERS.computeIfAbsent(getClass(), type -> new CopyOnWriteArrayList<>());
	}

	private IXPParameter[] select(Predicate<Stored> filter) {
		List<IXPParameter> result = new ArrayList<>();
		for (Stored stored : stored()) {
			if (filter.test(stored)) {
				result.add(instance(stored));
			}
		}
		return result.toArray(new IXPParameter[0]);
	}

	private static IXPParameter instance(Stored stored) {
		try {
			IXPParameter parameter = stored.type.getDeclaredConstructor().newInstance();
			parameter.setArguments(stored.arguments.clone());
			INSTANCES.put(parameter, stored);
			return parameter;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot rebuild " + stored.type.getName(), e);
		}
	}
}
