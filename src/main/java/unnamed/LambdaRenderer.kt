package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass

object LambdaRenderer {

    /**
     * Uses the full reflection implementation when it is on the classpath; any load, instantiation
     * or cast failure falls back to the basic ReflectionFactory.
     */
    private val factory: ReflectionFactory = try {
        val RI_FACTORY_IMPL = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl"
        Class.forName(RI_FACTORY_IMPL).newInstance() as ReflectionFactory
    }
    catch (e: ClassCastException) {
        ReflectionFactory()
    }
    catch (e: ClassNotFoundException) {
        ReflectionFactory()
    }
    catch (e: InstantiationException) {
        ReflectionFactory()
    }
    catch (e: IllegalAccessException) {
        ReflectionFactory()
    }

    private val emptyKClasses: Array<KClass<*>> = arrayOf()

    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String {
        return factory.renderLambdaToString(lambda)
    }

}
