package usecase

import com.brivavio.rider.domain.repository.OrderRepository

/**
 * The order use case: the order list and the order detail actions reach the order repository
 * through it.
 */
class OrderUseCases(val orderRepository: OrderRepository)
