package unnamed

import kotlin.jvm.internal.Lambda

object LambdaRenderer {

    /**
     * Uses the full reflection implementation when it is on the classpath; any load, instantiation
     * or cast failure falls back to the basic ReflectionProvider.
     */
    private val factory: ReflectionProvider = try {
        val RI_FACTORY_IMPL = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl"
        Class.forName(RI_FACTORY_IMPL).newInstance() as ReflectionProvider
    }
    catch (e: ClassCastException) {
        ReflectionProvider()
    }
    catch (e: ClassNotFoundException) {
        ReflectionProvider()
    }
    catch (e: InstantiationException) {
        ReflectionProvider()
    }
    catch (e: IllegalAccessException) {
        ReflectionProvider()
    }

    private val emptyKClasses: Array<ReflectedClass> = arrayOf()

    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String {
        return factory.renderLambda(lambda)
    }

}
